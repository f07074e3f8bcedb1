/*
 * Applies the font chosen in a list to the text editor. The font file path is read from the tag of
 * the clicked row's tv_preview, then loaded into textInput and previewText and saved as the
 * current fontPath.
 */
package com.galririo.saree.photosuit.editor;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galririo.saree.photosuit.editor.state.AppState;

class FontItemClickListener implements AdapterView.OnItemClickListener {
	final SareeAddText text;

	FontItemClickListener(SareeAddText text) {
		this.text = text;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A row with no tag throws on toString(), and a bad font file fails in createFromFile.
		// Either is caught and logged, so some views may already have changed when this happens.
		try {
			TextView fontPreview = (TextView) view.findViewById(R.id.tv_preview);
			Log.e("FONTFILE", fontPreview.getTag().toString() + "");
			text.textInput.setTypeface(Typeface.createFromFile(fontPreview.getTag().toString()));
			text.previewText.setTypeface(Typeface.createFromFile(fontPreview.getTag().toString()));
			text.fontPath = fontPreview.getTag().toString();
			text.previewText.setTag(fontPreview.getTag().toString() + "");
			// The same path is also copied into AppState.lastAdId.
			AppState.lastAdId = fontPreview.getTag().toString() + "";

		} catch (Exception fe) {
			fe.printStackTrace();
		}
	}
}
