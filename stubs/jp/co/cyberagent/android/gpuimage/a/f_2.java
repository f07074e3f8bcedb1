// Stand-in for GPUImage's filter group (GPUImageFilterGroup, obfuscated a.f_2): a(filter) adds a
// filter; the group applies its filters one after another, in the order they were added.
package jp.co.cyberagent.android.gpuimage.a;

import android.graphics.ColorMatrix;

import java.util.ArrayList;
import java.util.List;

public class f_2 extends e_2 {
    private final List<e_2> filters = new ArrayList<>();

    public void a(e_2 filter) {
        filters.add(filter);
    }

    @Override
    public ColorMatrix colorMatrix() {
        ColorMatrix m = new ColorMatrix();
        for (e_2 filter : filters) {
            m.postConcat(filter.colorMatrix());
        }
        return m;
    }
}
