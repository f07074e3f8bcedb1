/*
 * Builds clickable ImageView previews of a bitmap, optionally rendered through a GPUImage filter.
 * create delegates to applyFilter, which renders with a new GPUImage each time. Each view is
 * tagged with its filter so a shared click listener can tell the previews apart.
 */
package com.galririo.saree.photosuit.editor.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public class FilterImageFactory{
    Context context=null;
    jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter filter;
    jp.co.cyberagent.android.gpuimage.GPUImage gpuImage=null;
    public FilterImageFactory(Context context)
    {
        this.context=context;
    }

    public ImageView create(Bitmap bitmap, jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter filter, View.OnClickListener itemClick)
    {

        ImageView imageView= this.newImageView();

        this.filter=filter;
        // A null filter shows the bitmap unchanged with the default scale type; a filtered result
        // is stretched with FIT_XY.
        if(filter!=null)
        {
            imageView.setImageBitmap(applyFilter(bitmap,filter));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        else
        {
            imageView.setImageBitmap(bitmap);
        }

        imageView.setOnClickListener(itemClick);
        imageView.setBackgroundDrawable(null);
        // The tag is the filter itself, or null for the unfiltered preview.
        imageView.setTag(filter);
        return imageView;
    }

    /**
     * Creates a new GPUImage on every call. The gpuImage and filter fields keep only the values from
     * the most recent call.
     */
    private Bitmap applyFilter(Bitmap bitmap, jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter filter) {
        jp.co.cyberagent.android.gpuimage.GPUImage gpuImage=new jp.co.cyberagent.android.gpuimage.GPUImage(context);
        gpuImage.setImage(bitmap);
        gpuImage.setFilter(filter);
        gpuImage.requestRender();
        this.gpuImage=gpuImage;
        return gpuImage.getBitmapWithFilterApplied();
    }

    private ImageView newImageView() {
        return new ImageView(context);
    }
}
