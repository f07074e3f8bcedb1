/*
 * Handles the actions of one sticker on the main editor by changing activity.stickerItems, the
 * canvas and the selection. Reordering and deleting both renumber every sticker's id to its list
 * index, set MainActivity.stickersDirty and rebuild the thumbnails, in that order.
 */
package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.widget.EditableImageView;

final class PlainStickerActionHandler implements EditableImageView.StickerActionListener {
    final EditableImageView sticker;
    final MainActivity activity;

    PlainStickerActionHandler( MainActivity activity, EditableImageView sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    /**
     * deletedSticker must be in stickerItems; it is moved to the end, so tapping A in [A, B, C]
     * gives [B, C, A] with ids 0, 1 and 2.
     */
    @Override
    public void onBringToFront(EditableImageView deletedSticker) {
        int positionOfRemovedItem = activity.stickerItems.indexOf(deletedSticker);
        //If tapped sticker is last item list no need to bring any sticker to front
        if (positionOfRemovedItem == activity.stickerItems.size() - 1) {
            return;
        }
        EditableImageView editableImageView = activity.stickerItems.remove(positionOfRemovedItem);
        // Adding at index size() appends, putting the sticker last in the list.
        activity.stickerItems.add(activity.stickerItems.size(), editableImageView);
        // Every sticker behind the moved one shifted down a place, so all ids are reset to their
        // list index, which the thumbnail strip uses to find them.
        for (int i = 0; i < activity.stickerItems.size(); i++) {
            activity.stickerItems.get(i).setStickerId(i);
        }
        MainActivity.stickersDirty = true;
        activity.refreshStickerThumbnails();
    }

    @Override
    public void onPickColor(EditableImageView editableImageView) {
        activity.showStickerColorPicker(editableImageView);
    }

    /**
     * Removes the sticker this handler was built with, not one passed in, from both the list and
     * canvasLayout.
     */
    @Override
    public void onDelete() {
        activity.stickerItems.remove(sticker);
        activity.canvasLayout.removeView(sticker);
        for (int i = 0; i < activity.stickerItems.size(); i++) {
            activity.stickerItems.get(i).setStickerId(i);
        }
        MainActivity.stickersDirty = true;
        activity.refreshStickerThumbnails();
    }

    @Override
    public void onStickerTouch(EditableImageView deletedSticker) {}

    /**
     * Needs a non-null selectedSticker, which is taken out of edit mode before the new sticker is
     * selected and put into edit mode.
     */
    @Override
    public void onEdit(EditableImageView editableImageView) {
        activity.selectedSticker.setInEdit(false);
        activity.selectedSticker = editableImageView;
        activity.selectedSticker.setInEdit(true);
    }

    @Override
    public void onShowHelp(EditableImageView editableImageView) {
        if (activity.messageView != null) {
            activity.typeMessage(activity.messageView, "Help message is displayed here", 17.0f, 80, 4);
        }
    }


}
