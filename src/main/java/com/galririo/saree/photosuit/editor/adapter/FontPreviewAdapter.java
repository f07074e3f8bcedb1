/*
 * Shows a text preview of each font file, loading the typeface from the path given by the item's
 * toString. Rows are recycled through a holder kept in the row tag. When showSample is false, the
 * preview text is set to "My Name" when the row is inflated; otherwise the layout's own text
 * stays.
 */
package com.galririo.saree.photosuit.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galririo.saree.photosuit.editor.R;

import java.io.File;
import java.util.ArrayList;

public class FontPreviewAdapter extends ArrayAdapter {
    private Context context;

    private int layoutResId;

    private ArrayList fonts;
    AssetManager assets;
    String path="";
    boolean showSample=false;

    public FontPreviewAdapter(Context context, int layoutResourceId, ArrayList data, String path, boolean showSample) {
        super(context, layoutResourceId, data);
        layoutResId = layoutResourceId;
        this.context = context;
        fonts=data;

        assets=context.getAssets();
        this.path=path;
        this.showSample=showSample;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View row = convertView;
        FontPreviewHolder holder = null;

        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new FontPreviewHolder();
            holder.preview=(TextView) row.findViewById(R.id.tv_preview);
            // This runs only when a row is first inflated; recycled rows keep the text they
            // already have.
            if(!showSample) {
                holder.preview.setText("My Name");
            }
            row.setTag(holder);
        }
        else
        {
            holder = (FontPreviewHolder)row.getTag();
        }

        try {

            // Loads the font again on every getView call, with no cache; on failure the exception
            // is logged and a recycled row keeps its previous typeface.
            holder.preview.setTypeface(Typeface.createFromFile(new File(fonts.get(position).toString())));
            // Stores the font path as a String on the preview view, so the selected font can be
            // recovered from the view.
            holder.preview.setTag(""+fonts.get(position));
        }catch(Exception e){
            e.printStackTrace();
        }

        return row;
    }

    static class FontPreviewHolder
    {
        TextView preview;
    }
}
