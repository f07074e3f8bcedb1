/*
 * Maps the offset seek bar to EraserView's offset, shifted so progress 150 means no offset:
 * progress 0 gives -150, 150 gives 0 and 200 gives 50.
 */
package com.galririo.saree.photosuit.editor;

import android.widget.SeekBar;

class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SareeEraserActivity eraserActivity;

    OffsetSeekListener(SareeEraserActivity activity) {
        this.eraserActivity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes that arrive while eraserView is null are dropped, not stored for later.
        if (eraserActivity.eraserView != null) {
            eraserActivity.eraserView.setOffset(progress - 150);
            // Redraws at once so the new offset shows while the user drags.
            eraserActivity.eraserView.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
