/*
 * Data-binding mapper with no bindings of its own. Both its layout and BR tables are empty apart
 * from the "_all" name, so binder lookups yield null and tag lookups yield 0. collectDependencies
 * returns the base-adapters mapper as its one dependency.
 */
package com.galririo.saree.photosuit.editor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SareeDataBinderMapper extends DataBinderMapper {
    /**
     * Empty, so get() returns its default 0 for every layout id and the tag checks below never
     * fire.
     */
    private static final SparseIntArray brIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
                                         int layoutId) {
        if (brIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Returns null for every layout, including views that carry a tag.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both map to 0.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
                                         int layoutId) {
        // Null or empty arrays skip the check, and only the first view's tag is examined.
        if (view != null && view.length != 0 && brIds.get(layoutId) > 0) {
            if (view[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Holder classes are initialised on first access, so their maps are built only when first
     * needed.
     */
    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutIds;

        static {
            HashMap<String, Integer> tmpLayoutIds = new HashMap<String, Integer>(0);
            layoutIds = tmpLayoutIds;
        }
    }
    private static class BrIdHolder {
        static final SparseArray<String> brIdNames;

        static {
            SparseArray<String> tmpIdsNames = new SparseArray<String>(2);
            tmpIdsNames.put(0, "_all");
            brIdNames = tmpIdsNames;
        }
    }
    @Override
    public String convertBrIdToString(int id) {
        // Only id 0 has a name ("_all"); every other id returns null.
        return BrIdHolder.brIdNames.get(id);
    }
}
