/*
 * Responds to a single sticker's actions on the MainActivity canvas and keeps stickerItems, the
 * canvas views and the thumbnail strip in step. Each sticker's id is kept equal to its list index
 * and is renumbered after a delete or a reorder. Either change sets stickersDirty and refreshes
 * the thumbnails. Image stickers can be sent to the eraser screen or the tune dialog, while text
 * stickers only show a hint.
 */
package com.galririo.saree.photosuit.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.galririo.saree.photosuit.editor.widget.EditableImageView;
import com.galririo.saree.photosuit.editor.state.AppState;

class SpecialStickerActionHandler implements EditableImageView.StickerActionListener {
	final MainActivity activity;
	final EditableImageView sticker;

	SpecialStickerActionHandler(MainActivity activity, EditableImageView sticker) {
		this.activity = activity;
		this.sticker = sticker;
	}

	@Override
	public void onDeleted() {
		activity.stickerItems.remove(sticker);
		activity.canvasLayout.removeView(sticker);
		// Renumbering keeps ids equal to indexes. For example, deleting index 1 of [A,B,C] leaves
		// C with id 1.
		for (int i = 0; i < activity.stickerItems.size(); i++) {
			activity.stickerItems.get(i).setStickerId(i);
		}
		MainActivity.stickersDirty = true;
		activity.refreshStickerThumbnails();
	}

	@Override
	public void onSelected(EditableImageView stickerView) {
		// This assumes selectedSticker is already non-null when a selection happens.
		activity.selectedSticker.setInEdit(false);
		activity.selectedSticker = stickerView;
		activity.selectedSticker.setInEdit(true);
	}

	@Override
	public void onEditRequested(EditableImageView selectedSticker) {
		if (!selectedSticker.isText()) {
			// The eraser works on a mutable copy in AppState.bitmapTwo, and selectedIndex records
			// which sticker the result under request 1005 belongs to.
			AppState.bitmapTwo = selectedSticker
					.getBitmap()
					.copy(Bitmap.Config.ARGB_8888,
							true);
			Intent erase = new Intent(activity,
					SareeEraserActivity.class);
			MainActivity.selectedIndex = selectedSticker.getStickerID();
			activity.startActivityForResult(erase,
					1005);
		}
	}

	@Override
	public void onBringToFront(EditableImageView view) {
		int index = activity.stickerItems.indexOf(view);
		// A sticker that is already last in the list needs no reordering.
		if (index == activity.stickerItems.size() - 1) {
			return;
		}

		// Removing the sticker and appending it moves it to the end. For example, bringing A
		// forward in [A,B,C] gives [B,C,A] with ids 0, 1 and 2.
		EditableImageView es = activity.stickerItems.remove(index);
		activity.stickerItems.add(activity.stickerItems.size(), es);
		int nndx = activity.stickerItems.indexOf(es);
		activity.stickerItems.get(nndx).setStickerId(nndx);
		for (int i = 0; i < activity.stickerItems.size(); i++) {
			activity.stickerItems.get(i).setStickerId(
					activity.stickerItems.indexOf(
							activity.stickerItems.get(i)
					)
			);
		}

		MainActivity.stickersDirty = true;
		activity.refreshStickerThumbnails();
	}

	@Override
	public void onTap(EditableImageView view) {
		// A hint is typed only when messageView exists, and the text differs for image and text
		// stickers.
		if (!view.isText()) {
			if (activity.messageView != null) {
				activity.typeMessage(activity.messageView, "Double tap to edit image", 17, 80, 4);
			}
		} else {
			if (activity.messageView != null) {
				activity.typeMessage(activity.messageView, "You can zoom, flip, bring to front and delete", 17, 80, 4);
			}
		}
		// Tapping any sticker makes the thumbnail and scroller panels visible.
		if (activity.stickerThumbnailLayout.getVisibility() != View.VISIBLE) {
			activity.stickerThumbnailLayout.setVisibility(View.VISIBLE);
		}
		if (activity.stickerScrollerLayout.getVisibility() != View.VISIBLE) {
			activity.stickerScrollerLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDoubleTap(EditableImageView selectedSticker) {
		if (!selectedSticker.isText()) {
			// Only image stickers open the tune dialog on a double tap.
			activity.showTuneDialog(selectedSticker);
		}
	}
}
