/*
 * Click handler for SareeStickerActivity's sticker grid; a caller that started the screen for a
 * result gets the chosen sticker in its Intent.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.galririo.saree.photosuit.editor.state.AppState;

/**
 * Returns the tapped item's tag string under AppState.EXTRA_STICKER_PATH as RESULT_OK, then closes.
 */
class StickerItemClickListener implements AdapterView.OnItemClickListener {
    final SareeStickerActivity stickerActivity;

    StickerItemClickListener(SareeStickerActivity activity) {
        this.stickerActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long j) {
        // The path comes from the tag on the cell's imageView, so each cell needs a tag set;
        // position i and row id j are not used.
        ImageView iv = view.findViewById(R.id.imageView);
        Intent retIntent = new Intent();
        retIntent.putExtra(AppState.EXTRA_STICKER_PATH, iv
                .getTag().toString());
        stickerActivity.setResult(Activity.RESULT_OK, retIntent);
        stickerActivity.finish();
    }
}
