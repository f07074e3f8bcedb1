/*
 * Reacts only to taps on StickerOverlay stickers; the other sticker events do nothing. In
 * text-edit mode it opens SareeAddText with the sticker's text, font, colour, shadow and id,
 * expecting a result under nameEditRequest. In colour-edit mode it opens the background colour
 * dialog.
 */
package com.galririo.saree.photosuit.editor;

import android.content.Intent;

import com.galririo.saree.photosuit.editor.stickerview.StickerBase;
import com.galririo.saree.photosuit.editor.stickerview.StickerOverlay;
import com.galririo.saree.photosuit.editor.stickerview.StickerView;

/**
 * Opens the text editor or the background colour dialog for a tapped text sticker.
 */
class StickerEventListener implements StickerView.OnStickerListener {
	final MainActivity activity;

	StickerEventListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onStickerTapped(StickerBase sticker) {
        if (sticker instanceof StickerOverlay) {
            if (activity.stickerView.isTextEditMode()) {
                StickerOverlay sticker1 = (StickerOverlay) sticker;
                Intent intent = new Intent(activity, SareeAddText.class);
                // LANG is 1 when getLanguage() is exactly "HINDI" and 2 for any other value; a
                // null language throws here.
                if(sticker1.getLanguage().equals("HINDI")){
                    intent.putExtra("LANG", 1);
                }else intent.putExtra("LANG", 2);
                intent.putExtra("FONT", sticker1.getFont());
                intent.putExtra("TEXT", sticker1.getText());
                // The colour int is sent as a decimal string, for example -16777216, not as an int
                // extra.
                intent.putExtra("COLOUR", "" + sticker1.getColor());
                intent.putExtra("STICKERID", sticker1.getStickerId());
                intent.putExtra("shadowX", sticker1.getShadowX());
                intent.putExtra("shadowY", sticker1.getShadowY());
                intent.putExtra("shadowR", sticker1.getShadowRadius());
                intent.putExtra("shadowC", sticker1.getShadowColor());
                intent.putExtra("language", sticker1.getLanguage());
                activity.startActivityForResult(intent, activity.nameEditRequest);
            }
            // The two modes are checked separately, so if both are on, the editor starts and the
            // colour dialog also opens.
            if(activity.stickerView.isColorEditMode()){
                activity.showTextBackgroundColorDialog(sticker);
            }
        }
    }

	@Override
	public void onStickerAdded(StickerBase sticker) {
	}

	@Override
	public void onStickerRemoved(StickerBase sticker) {

	}

	@Override
	public void onStickerFlipped(StickerBase sticker) {

	}

	@Override
	public void onStickerMoved(StickerBase sticker) {

	}

	@Override
	public void onStickerDoubleTap(StickerBase sticker) {

	}
}
