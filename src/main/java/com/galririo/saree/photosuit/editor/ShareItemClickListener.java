package com.galririo.saree.photosuit.editor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.FileProvider;

import java.io.File;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final MyImagesActivity activity;
	final File[] files;

	ShareItemClickListener(MyImagesActivity activity, File[] files) {
		this.activity = activity;
		this.files = files;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);

		// The row position indexes the files array directly, so the list must be in the same order
		// as the array.
		Uri bmpUri = FileProvider.getUriForFile(
				activity,
				"com.galririo.saree.photosuit.editor.provider", files[position]);
		sendIntent.setType("image/*");
		// Read permission is granted so the receiving app can open the content URI.
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
		activity.startActivity(Intent.createChooser(sendIntent, "Share Name Art"));
	}

}
