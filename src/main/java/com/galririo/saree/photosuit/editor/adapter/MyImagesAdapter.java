/*
 * Shows each file in the given array as a bitmap in its row, with rows recycled through a holder
 * kept in the row tag. The context must be an Activity for the inflater cast.
 */
package com.galririo.saree.photosuit.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.galririo.saree.photosuit.editor.R;

import java.io.File;

public class MyImagesAdapter extends ArrayAdapter {


    private Context context;
    private int layoutResId;
    File[] files;


    public MyImagesAdapter(Context context, int layoutID, File[] files) {
        super(context, layoutID, files);
        layoutResId = layoutID;
        this.context = context;
        this.files = files;
    }
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        View row = convertView;
        MyImagesHolder holder = null;

        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new MyImagesHolder();
            holder.image=(ImageView)row.findViewById(R.id.iv_myimages);



            row.setTag(holder);
        }
        else
        {
            holder = (MyImagesHolder)row.getTag();
        }
        // The file is decoded at full size on the calling thread on every getView call; if
        // BitmapFactory cannot decode it, it returns null and the view is cleared.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(files[i].getAbsolutePath()));

        return row;
    }

    static class MyImagesHolder
    {
        ImageView image;
    }
}
