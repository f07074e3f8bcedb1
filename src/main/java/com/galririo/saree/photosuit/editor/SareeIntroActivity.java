/*
 * Shows two intro slides, with the skip button hidden, either at first launch or as help. The
 * CALLER extra decides what finishing does: "HELP" only closes the screen. Any other value ends
 * first launch through AdLoaderManager and opens MainActivity before closing.
 */
package com.galririo.saree.photosuit.editor;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galririo.saree.photosuit.editor.Utils.AdLoaderManager;
import com.github.paolorotolo.appintro.AppIntro2;

public class SareeIntroActivity extends AppIntro2 {

    boolean isHelpMode=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent=getIntent();
        // The CALLER extra must be present, because equals is called on it.
        String caller=intent.getStringExtra("CALLER");
        if(caller.equals("HELP")){
            isHelpMode=true;
        }else{
            isHelpMode=false;
        }

        // INITIALISE
        addSlide(new IntroSlideOne());
        addSlide(new IntroSlideTwo());

        // SHOW AND ENABLE CONTROLLERS
        showSkipButton(false);
        setProgressButtonEnabled(true);

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        if (!isHelpMode){
            // Sets up the ad loader and clears the first-launch flag before the main screen opens.
            AdLoaderManager.getInstance().init(this);
            AdLoaderManager.getInstance().setFirstLaunch(false);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        else
            finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Same steps as onDonePressed, so skipping and finishing end the intro the same way.
        if (!isHelpMode){
            AdLoaderManager.getInstance().init(this);
            AdLoaderManager.getInstance().setFirstLaunch(false);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        else
            finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }



}
