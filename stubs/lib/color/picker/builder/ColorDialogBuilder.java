// Stand-in for the colour picker's dialog builder (QuadFlask ColorPickerDialogBuilder): builds an
// androidx AlertDialog (themed with the given style) holding a grid of colour swatches: the
// initial colour, `density` hues around the colour wheel, white and black. The selected swatch
// is outlined; tapping one selects it and tells the OnColorSelectedListener. The positive button
// hands the selected colour (allColors = the one picker's colour) to its listener; the negative
// button calls its DialogInterface listener.
package lib.color.picker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import lib.color.picker.OnColorSelectedListener;
import lib.color.picker.wheel.WheelType;

/**
 * The library's builder shows a colour wheel that density and the wheel type shape; this stub
 * offers only a fixed grid of swatches, so no colour off that grid can be picked.
 */
public class ColorDialogBuilder {
    private static final int PER_ROW = 6;

    private final AlertDialog.Builder builder;
    private final Context context;
    private int initialColor = Color.WHITE;
    private int density = 10;
    private int selectedColor;
    private OnColorSelectedListener selectedListener;
    private final List<View> swatches = new ArrayList<>();

    private ColorDialogBuilder(Context context, int themeResId) {
        this.builder = new AlertDialog.Builder(context, themeResId);
        this.context = builder.getContext();
    }

    public static ColorDialogBuilder create(Context context, int themeResId) {
        return new ColorDialogBuilder(context, themeResId);
    }

    public ColorDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorDialogBuilder setInitialColor(int color) {
        initialColor = color;
        return this;
    }

    public ColorDialogBuilder setWheelType(WheelType type) {
        // one swatch grid stands in for every wheel type
        return this;
    }

    /**
     * Here density is the count of evenly spaced full-saturation hues added to the grid (10 gives
     * one every 36 degrees), not how densely a wheel is filled as in the library.
     */
    public ColorDialogBuilder setDensity(int density) {
        this.density = density;
        return this;
    }

    public ColorDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    public ColorDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        List<Integer> colors = new ArrayList<>();
        colors.add(initialColor);
        for (int i = 0; i < density; i++) {
            addOnce(colors, Color.HSVToColor(new float[]{360f * i / density, 1f, 1f}));
        }
        addOnce(colors, Color.WHITE);
        addOnce(colors, Color.BLACK);
        selectedColor = initialColor;

        float dp = context.getResources().getDisplayMetrics().density;
        int size = Math.round(40 * dp), margin = Math.round(4 * dp);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(margin * 4, margin * 4, margin * 4, 0);
        LinearLayout row = null;
        for (int i = 0; i < colors.size(); i++) {
            if (i % PER_ROW == 0) {
                row = new LinearLayout(context);
                grid.addView(row);
            }
            final int color = colors.get(i);
            View swatch = new View(context);
            swatch.setTag(color);
            swatch.setContentDescription(String.format("#%08X", color));
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(color);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
            swatches.add(swatch);
        }
        outline(dp);
        builder.setView(grid);
        return builder.create();
    }

    private static void addOnce(List<Integer> colors, int color) {
        if (!colors.contains(color)) colors.add(color);
    }

    private void select(int color) {
        selectedColor = color;
        outline(context.getResources().getDisplayMetrics().density);
        if (selectedListener != null) selectedListener.onColorSelected(color);
    }

    /** Fills each swatch with its colour: a thick dark ring marks the selected one. */
    private void outline(float dp) {
        for (View swatch : swatches) {
            int color = (Integer) swatch.getTag();
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(color);
            shape.setCornerRadius(6 * dp);
            if (color == selectedColor) shape.setStroke(Math.round(4 * dp), Color.DKGRAY);
            else shape.setStroke(Math.round(1 * dp), Color.LTGRAY);
            swatch.setBackground(shape);
        }
    }
}
