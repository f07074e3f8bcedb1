/*
 * Fragment that only inflates intro_slide_one as its page view.
 */
package com.galririo.saree.photosuit.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Intro page one of SareeIntroActivity. */
public class IntroSlideOne extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.intro_slide_one, container, false);
    }
}
