package com.galririo.saree.photosuit.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.galririo.saree.photosuit.editor.R;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;

public class ImagePathAdapter extends ArrayAdapter {
    private Context context;

    private int layoutResId;

    private ArrayList items;
    AssetManager assets;
    String folder="";

    public ImagePathAdapter(Context context, int layoutResourceId, ArrayList data, String folder) {
        super(context, layoutResourceId, data);
        layoutResId = layoutResourceId;
        this.context = context;
        items=data;

        assets=context.getAssets();
        this.folder=folder;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View row = convertView;
        ImagePathHolder holder = null;

        // A row is inflated and given a holder only when none is offered for reuse; reused rows
        // give their holder back through getTag.
        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new ImagePathHolder();
            holder.image=(ImageView)row.findViewById(R.id.imageView);



            row.setTag(holder);
        }
        else
        {
            holder = (ImagePathHolder)row.getTag();
        }

        try {

            UrlImageViewHelper.setUrlDrawable(holder.image, "file:///" + items.get(position));
            // The path is kept on the image view so code holding only the view can look it up.
            holder.image.setTag(items.get(position));
        }catch(Exception e){
            e.printStackTrace();
        }

        return row;
    }

    static class ImagePathHolder
    {
        ImageView image;
    }
}
