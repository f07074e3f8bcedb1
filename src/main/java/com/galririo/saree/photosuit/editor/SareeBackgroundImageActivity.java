/*
 * Shows a grid of images for one category fetched from a server. onCreate reads the CATEGORY extra
 * and calls loadCategory, which starts an asynchronous HTTP GET handled by
 * FileListResponseHandler. showImages builds an OnlineImageAdapter from imageList, and
 * FileSelectListener handles item clicks. Both are given the folder name.
 */
package com.galririo.saree.photosuit.editor;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.galririo.saree.photosuit.editor.adapter.OnlineImageAdapter;
import com.galririo.saree.photosuit.editor.state.AppState;
import com.galririo.saree.photosuit.editor.model.OnlineImageItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SareeBackgroundImageActivity extends AppCompatActivity implements View.OnClickListener {

    GridView gridView;
    OnlineImageAdapter backgroundAdapter;
    ArrayList<OnlineImageItem> imageList;
    String categoryName;
    String category;
    JSONObject jsonObject;
    JSONArray jsonArray;
    Bundle extras;

    private void initViews() {
        gridView = (GridView) findViewById(R.id.gridView);
    }

    /**
     * The adapter and click listener are built only when imageList has items; an empty list leaves
     * the grid's previous adapter in place.
     */
    public void showImages(final String foldername) {
        if (imageList.size() > 0) {
            backgroundAdapter = new OnlineImageAdapter(this, imageList, foldername);
            gridView.setAdapter(backgroundAdapter);
            gridView.setOnItemClickListener(new FileSelectListener(this, foldername));

        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_back == id) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_saree);
        extras = getIntent().getExtras();
        initViews();
        // The extras must be non-null; a missing CATEGORY falls back to "nature".
        this.categoryName = extras.getString("CATEGORY", "nature");
        loadCategory(this.categoryName);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void loadCategory(String category) {
        // The list is replaced before the request starts, so showImages sees only images for this
        // category.
        imageList = new ArrayList<>();
        // Shared counter in AppState, raised once for each category load.
        AppState.adCounter++;
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        client.get("http://images.example/newnameart/imageserver.php?d=" + category, new FileListResponseHandler(this, category));
    }
}
