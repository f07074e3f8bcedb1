// Stand-in for GPUImage's filter group (GPUImageFilterGroup): addFilter adds a
// filter; the group applies its filters one after another, in the order they were added.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    public ColorMatrix colorMatrix() {
        ColorMatrix m = new ColorMatrix();
        for (GPUImageFilter filter : filters) {
            m.postConcat(filter.colorMatrix());
        }
        return m;
    }
}
