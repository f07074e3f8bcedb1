// Stand-in for AppIntro 5.x's intro screen (com.github.paolorotolo.appintro.AppIntro2): an
// AppCompatActivity that shows the added slide fragments one at a time in its own container, with
// a bottom bar of SKIP (only when shown), NEXT (before the last slide) and DONE (on the last
// slide). NEXT/DONE are the progress button: setProgressButtonEnabled(false) hides them.
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The library pages slides in a ViewPager, so they can also be swiped; in this stub a slide
 * changes only through the NEXT button, by replacing the fragment in the container.
 */
public abstract class AppIntro2 extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private int current;
    private int containerId;
    private boolean skipShown = true;
    private boolean progressEnabled = true;
    private Button skipButton, nextButton, doneButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        skipButton = addButton(bar, "SKIP");
        View gap = new View(this);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        nextButton = addButton(bar, "NEXT");
        doneButton = addButton(bar, "DONE");
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipPressed(currentSlide());
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSlide(current + 1);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDonePressed(currentSlide());
            }
        });
        updateButtons();
    }

    private Button addButton(LinearLayout bar, String text) {
        Button button = new Button(this);
        button.setText(text);
        bar.addView(button);
        return button;
    }

    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(current);
    }

    private void showSlide(int index) {
        if (index < 0 || index >= slides.size()) return;
        Fragment old = index == current ? null : currentSlide();
        current = index;
        getSupportFragmentManager().beginTransaction().replace(containerId, slides.get(index)).commit();
        updateButtons();
        onSlideChanged(old, slides.get(index));
    }

    private void updateButtons() {
        if (skipButton == null) return;
        boolean last = current >= slides.size() - 1;
        skipButton.setVisibility(skipShown ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(progressEnabled && !last ? View.VISIBLE : View.GONE);
        doneButton.setVisibility(progressEnabled && last ? View.VISIBLE : View.GONE);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (slides.size() == 1) {
            showSlide(0);
        } else {
            updateButtons();
        }
    }

    public void showSkipButton(boolean show) {
        skipShown = show;
        updateButtons();
    }

    public void setProgressButtonEnabled(boolean enabled) {
        progressEnabled = enabled;
        updateButtons();
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }
}
