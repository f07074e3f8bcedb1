/*
 * Fills a house-ad grid from a list it holds, capped at maxCount cells. Each cell shows the ad's
 * title and an icon loaded from its URL.
 */
package com.galririo.saree.photosuit.editor.adfeed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galririo.saree.photosuit.editor.R;
import com.galririo.saree.photosuit.editor.Utils.AdLoaderManager;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;

/**
 * House-ad grid: each cell shows the ad's icon and title, at most maxCount cells.
 */
public class AdListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is kept as passed, not copied, so items added to it later show once the grid hears
     * the data changed.
     */
    private final ArrayList<HouseAdItem> items;
    /**
     * Caps getCount only; getItem can still reach any index of the list. The two-argument
     * constructor passes Integer.MAX_VALUE, so there the list size is the limit.
     */
    private final int maxCount;

    public AdListAdapter(Context context, ArrayList<HouseAdItem> items, int maxCount) {
        this.context = context;
        this.items = items;
        this.maxCount = maxCount;
    }

    public AdListAdapter(Context context, ArrayList<HouseAdItem> items) {
        this(context, items, Integer.MAX_VALUE);
    }

    @Override
    public int getCount() {
        // With 10 items and maxCount 6 the grid shows 6 cells; with 3 items it shows 3.
        return Math.min(items.size(), maxCount);
    }

    @Override
    public HouseAdItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is refilled below, so each field must be set for every position, or an
        // older ad's title or icon would show.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_house_ad, parent, false);
        }
        HouseAdItem item = getItem(position);
        ImageView icon = convertView.findViewById(R.id.adIcon);
        TextView title = convertView.findViewById(R.id.adTitle);
        title.setText(item.getTitle());
        // The bundled house_ad_icon is the default drawable given to the helper for the icon URL.
        UrlImageViewHelper.setUrlDrawable(icon, item.getIconUrl(), R.drawable.house_ad_icon);
        return convertView;
    }

    /**
     * The grid's observer also hears AdLoaderManager, so a list the manager fills after the grid
     * is shown is drawn at once.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        AdLoaderManager.getInstance().registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Removed from both places, matching registration, so the manager keeps no observer of a
        // grid that is gone.
        super.unregisterDataSetObserver(observer);
        AdLoaderManager.getInstance().unregisterObserver(observer);
    }
}
