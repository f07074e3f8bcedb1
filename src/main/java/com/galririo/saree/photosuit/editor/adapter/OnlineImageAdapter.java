/*
 * Builds one row per OnlineImageItem, showing its name and an image fetched over HTTP from a fixed
 * base address followed by the folder and the item name. Rows use a fixed layout and are recycled
 * through a holder kept in the row tag. The context must be an Activity for the inflater cast.
 */
package com.galririo.saree.photosuit.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galririo.saree.photosuit.editor.R;
import com.galririo.saree.photosuit.editor.model.OnlineImageItem;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;

/**
 * Lists OnlineImageItem names, each with an image looked up by name under a remote folder.
 */
public class OnlineImageAdapter extends BaseAdapter {
    Context context;

    ArrayList<OnlineImageItem> items ;
    OnlineImageItem currentItem;
    String folder="";

    public OnlineImageAdapter(Context context, ArrayList<OnlineImageItem> data, String folder) {

        this.context = context;
        items = data;
        this.folder=folder;

    }

    @Override
    public int getCount() {
        // The row count follows the list passed to the constructor, so changes to that list show
        // after the adapter is notified.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // currentItem is a shared field overwritten on every getView call, so it only refers to
        // the row currently being built.
        currentItem=items.get(position);
        OnlineImageHolder holder=null;
        View row = convertView;
        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(R.layout.item_list_bg_images, parent, false);

            holder = new OnlineImageHolder();

            holder.image=(ImageView)row.findViewById(R.id.imageView);
            holder.label=(TextView)row.findViewById(R.id.filename);
            row.setTag(holder);
        }
        else
        {
            holder = (OnlineImageHolder)row.getTag();
        }

        try {
            // The address is the base followed by folder, "/" and the name; folder "bg" and name
            // "a.png" end in "newnameart/bg/a.png".
            UrlImageViewHelper.setUrlDrawable(holder.image, "http://images.example/newnameart/"+folder+"/" + currentItem.getName());
            // The label is set after the image request, so if the request throws, the label keeps
            // the text of the recycled row.
            holder.label.setText(currentItem.getName());
        }catch(Exception e){
            e.printStackTrace();
        }

        return row;
    }

    static class OnlineImageHolder
    {
        ImageView image;
        TextView label;
    }
}
