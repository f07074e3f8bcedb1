/*
 * Activity that shows a full-screen, non-cancelable dialog with a grid of house ads and yes/no
 * buttons. The ad list comes from AppState; when that list is empty, it is first loaded from
 * AdLoaderManager. The grid and button listeners receive this activity, and the buttons also get
 * the dialog, to act on the user's choice. Any exception during setup is printed, and the dialog
 * is then not shown.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.galririo.saree.photosuit.editor.Utils.AdLoaderManager;
import com.galririo.saree.photosuit.editor.adfeed.AdListAdapter;
import com.galririo.saree.photosuit.editor.state.AppState;

public class AppWall extends Activity {
    AdListAdapter adapter;
    GridView adGrid;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // Loads only when the shared list is empty, so a list loaded earlier is reused without
            // a new request.
            if(AppState.houseAdItems.size() <=0){
                // If loading fails, AppState keeps its previous list and a toast reports that
                // list's size.
                try{ AppState.houseAdItems = AdLoaderManager.getInstance().getAdItems(); } catch (Exception e){ e.printStackTrace(); Toast.makeText(this, "ADLIST SIZE INSIDE EXCEPTION "+ AppState.houseAdItems.size(), Toast.LENGTH_SHORT).show(); }
            }

            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.adexit);
            // The back key does not dismiss the dialog, so the choice is left to the two buttons.
            dialog.setCancelable(false);
            TextView btnYes = dialog.findViewById(R.id.btnYes);
            TextView btnNo = dialog.findViewById(R.id.btnNo);
            adapter = new AdListAdapter(this, AppState.houseAdItems);
            adGrid = dialog.findViewById(R.id.adView);
            adGrid.setAdapter(adapter);
            // The grid listener gets only the activity; the yes/no listeners also get the dialog
            // so they can act on it.
            adGrid.setOnItemClickListener(new AdGridItemClickListener(this));
            btnYes.setOnClickListener(new AppWallExitListener(this, dialog));
            btnNo.setOnClickListener(new WallCloseClickListener(this, dialog));
            dialog.show();
        } catch (Exception e){ e.printStackTrace(); }
    }
}
