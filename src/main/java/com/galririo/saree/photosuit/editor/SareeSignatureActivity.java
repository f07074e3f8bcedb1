/*
 * Sets up a screen where the user draws a signature on a SignaturePad, and hands each toolbar
 * button to its own listener class, which receives this activity. showColorDialog builds a
 * flower-wheel colour picker starting at white. Picks and the dialog's two buttons go to further
 * listener classes, so what happens on a pick, on OK or on saving is decided outside this class.
 */
package com.galririo.saree.photosuit.editor;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.gcacace.signaturepad.views.SignaturePad;
import lib.color.picker.builder.ColorDialogBuilder;
import lib.color.picker.wheel.WheelType;

public class SareeSignatureActivity extends AppCompatActivity {

    ImageView doneButton, penColorButton, clearButton, cancelButton;
    RelativeLayout canvasLayout;
    SignaturePad signaturePad;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makesignature);

        doneButton = findViewById(R.id.iv_done);
        penColorButton = findViewById(R.id.iv_pencolor);
        clearButton = findViewById(R.id.iv_clear);
        cancelButton = findViewById(R.id.iv_cancel);

        canvasLayout = findViewById(R.id.canvas);

        // The pad and canvasLayout are kept in fields, where the listeners given this activity can
        // reach them.
        signaturePad = findViewById(R.id.signature_pad);

        Toast.makeText(this, "Draw with your finger to sign", Toast.LENGTH_SHORT).show();

        doneButton.setOnClickListener(new SignatureSaveClickListener(this));
        penColorButton.setOnClickListener(new SignatureClickListener(this));
        clearButton.setOnClickListener(new SignatureResetListener(this));
        cancelButton.setOnClickListener(new SignatureCancelListener(this));

    }

    /**
     * Package-private and final, this builds and shows a fresh dialog with density 12 on each
     * call, keeping nothing from an earlier one.
     */
    final void showColorDialog() {

        ColorDialogBuilder builder = ColorDialogBuilder.create(this, R.style.MyDialogTheme);
        builder.setTitle("Choose color");
        builder.setInitialColor(Color.WHITE);
        builder.setWheelType(WheelType.FLOWER);
        builder.setDensity(12);
        builder.setOnColorSelectedListener(new SignatureColorSelectedListener(this));
        // OK and cancel go to separate listeners, and colour changes during selection go to
        // SignatureColorSelectedListener.
        builder.setPositiveButton("ok", new SignaturePenColorListener(this));
        builder.setNegativeButton("cancel", new SignatureDialogClickListener(this));
        builder.build().show();

    }
}
