// Stand-in for the Fritz vision SDK's people-segmentation predictor (FritzVisionSegmentPredictor),
// under the only name the code has: a(image) = predict. load hands a predictor to the listener on
// the main looper (there is no model to download).
package a.a.b.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import a.a.b.g_2;
import a.a.b.i_2;

public class a_2 {

    public static void load(Context context, final i_2<a_2> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new a_2());
            }
        });
    }

    public b_2 a(g_2 image) {
        return new b_2(image);
    }
}
