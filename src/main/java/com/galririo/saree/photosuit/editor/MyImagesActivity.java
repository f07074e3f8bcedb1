/*
 * Lists the files in the app's photo folder on external storage and lets the user open one of them
 * through ShareItemClickListener. Views are bound once in onCreate, while the list is rebuilt in
 * every onResume, so images saved elsewhere appear when the user returns. The back arrow finishes
 * the activity.
 */
package com.galririo.saree.photosuit.editor;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.galririo.saree.photosuit.editor.adapter.MyImagesAdapter;
import com.galririo.saree.photosuit.editor.state.AppState;

import java.io.File;

public class MyImagesActivity extends AppCompatActivity implements View.OnClickListener {
    ListView listView;
    ImageView backButton;

    private void initViews() {
        backButton=findViewById(R.id.iv_back);
        listView=findViewById(R.id.listView);
        backButton.setOnClickListener(this);
    }

    private void loadImages(){

        // The folder sits directly under the external storage root and is named by
        // AppState.photoPackageName.
        String path = Environment.getExternalStorageDirectory().toString()+"/"+
                AppState.photoPackageName;
        File f = new File(path);
        File file[] = f.listFiles();
        // listFiles() returns null when the folder does not exist yet
        if (file == null) {
            file = new File[0];
        }
        ArrayAdapter adapter = new MyImagesAdapter(MyImagesActivity.this, R.layout.item_my_images, file);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The listener gets the same array as the adapter, so a clicked position indexes the
        // matching file.
        listView.setOnItemClickListener(new ShareItemClickListener(this, file));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_images);
        initViews();

    }


    @Override
    protected void onResume() {
        super.onResume();
        loadImages();
    }

    @Override
    public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                finish();
            }
    }

    /**
     * onStart and onStop only forward to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
