/*
 * Shows a full-screen dialog that cannot be cancelled, for editing a text's drop shadow. It
 * previews the text from the intent extras with its current shadow and font. It seeds the X and Y
 * offset bars and the shadow state from those same values. It then wires the colour picker, the
 * offset bars and the apply and cancel buttons to listener objects, each of which receives this
 * activity (and the buttons also receive the dialog).
 */
package com.galririo.saree.photosuit.editor.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galririo.saree.photosuit.editor.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ShadowActivity
  extends Activity
{
  ImageView cancelButton;
  ImageView confirmButton;
  ColorPickerSeekBar shadowColorPicker;
  /**
   * The offsets and blur radius hold the shadow being edited. The offsets are truncated to whole
   * numbers from the float extras.
   */
  int offsetX = 0;
  int offsetY = 0;
  float blurRadius = 1.5F;
  /**
   * Holds the incoming shadow colour, but it is set only when the incoming radius is positive.
   */
  int selectedIndex;
  TextView titleView;
  DiscreteSeekBar shadowXBar;
  DiscreteSeekBar shadowYBar;

  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    dialog.setContentView(R.layout.shadow_dialog);
    dialog.setCancelable(false);
    this.titleView = ((TextView)dialog.findViewById(R.id.et_name));
    this.confirmButton = ((ImageView)dialog.findViewById(R.id.iv_btnYes));
    this.cancelButton = ((ImageView)dialog.findViewById(R.id.iv_btnNo));
    this.shadowXBar = ((DiscreteSeekBar)dialog.findViewById(R.id.shadowX));
    this.shadowYBar = ((DiscreteSeekBar)dialog.findViewById(R.id.shadowY));
    this.shadowColorPicker = ((ColorPickerSeekBar)dialog.findViewById(R.id.shadowC));
    this.confirmButton.setOnClickListener(new ShadowApplyClickListener(this, dialog));
    this.cancelButton.setOnClickListener(new ShadowCancelClickListener(this, dialog));
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      try
      {
        this.titleView.setText(extras.getString("text"));
        this.titleView.setTextColor(extras.getInt("textcolor"));
        this.titleView.setTextSize(30.0F);
        // The bars and later changes start from the text's current shadow; with no shadow yet
        // (radius 0) the default radius stays.
        this.offsetX = (int) extras.getFloat("shadowX");
        this.offsetY = (int) extras.getFloat("shadowY");
        if (extras.getFloat("shadowR") > 0) {
          this.blurRadius = extras.getFloat("shadowR");
          this.selectedIndex = extras.getInt("shadowC");
        }
        // The bars are shifted by 10, so an offset of 0 shows as progress 10 and an offset of -3
        // shows as 7.
        this.shadowXBar.setProgress(this.offsetX + 10);
        this.shadowYBar.setProgress(this.offsetY + 10);
        // The preview uses the raw extras, so a radius of 0 shows no shadow even though blurRadius
        // keeps its default of 1.5.
        this.titleView.setShadowLayer(extras.getFloat("shadowR"), extras.getFloat("shadowX"), extras.getFloat("shadowY"), extras.getInt("shadowC"));
        // The font is a file path (empty or missing when the default font is used)
        String font = extras.getString("textfont");
        if (font != null && !font.isEmpty()) {
          this.titleView.setTypeface(Typeface.createFromFile(font));
        }
      }
      catch (Exception e)
      {
        // A failure part way through leaves the remaining fields at their defaults, and the dialog
        // is still shown.
        e.printStackTrace();
      }
    }
    // Registering the listeners after the bars are seeded keeps that seeding from reaching them.
    this.shadowColorPicker.setOnColorSeekbarChangeListener(new ShadowColorListener(this));
    this.shadowXBar.setOnProgressChangeListener(new ShadowDxListener(this));
    this.shadowYBar.setOnProgressChangeListener(new ShadowDyListener(this));
    dialog.show();
  }
}
