/*
 * Turns a seek bar into a colour picker. The track is painted with a gradient through eight
 * colours, and each progress value is converted to the matching opaque colour. That colour, along
 * with touch start and stop, is forwarded to one optional listener. The gradient is rebuilt
 * whenever the view is resized so it spans the measured width.
 */
package com.galririo.saree.photosuit.editor.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ColorPickerSeekBar
  extends SeekBar
  implements SeekBar.OnSeekBarChangeListener
{
  private ColorChangeListener listener;
  
  public ColorPickerSeekBar(Context context)
  {
    super(context);
    setOnSeekBarChangeListener(this);
  }
  
  public ColorPickerSeekBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setOnSeekBarChangeListener(this);
  }
  
  public ColorPickerSeekBar(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    setOnSeekBarChangeListener(this);
  }
  
  public void updateGradient()
  {
    // The stops are spaced evenly because positions are null: black, blue, green, cyan, red,
    // magenta, yellow, white. The width leaves out the thumb, so the gradient ends where the
    // thumb's travel ends.
    Shader gradient = new LinearGradient(0.0F, 0.0F, getMeasuredWidth() - getThumb().getIntrinsicWidth(), 0.0F, new int[] { -16777216, -16776961, -16711936, -16711681, -65536, -65281, -256, -1 }, null, Shader.TileMode.CLAMP);
    ShapeDrawable drawable = new ShapeDrawable(new RectShape());
    drawable.getPaint().setShader(gradient);
    setProgressDrawable(drawable);
    // Seven transitions of 256 steps each give 1792 values, from 0 to 1791.
    setMax(1791);
  }
  
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    if (this.listener == null) {
      return;
    }
    // Maps the progress onto a colour sweep; progress is reused as the blue component
    int red = 0;
    int green;
    // Each branch covers 256 progress values. For example, 900 falls in the band starting at 768,
    // which gives red 132, green 123 and blue 123, part way from cyan to red.
    if (progress < 256)
    {
      green = 0;
    }
    else if (progress < 512)
    {
      green = progress % 256;
      progress = 255 - green;
    }
    else if (progress < 768)
    {
      progress %= 256;
      green = 255;
    }
    else if (progress < 1024)
    {
      red = progress % 256;
      green = 255 - red;
      progress = green;
    }
    else if (progress < 1280)
    {
      progress %= 256;
      green = 0;
      red = 255;
    }
    else if (progress < 1536)
    {
      green = progress % 256;
      progress = 255 - green;
      red = 255;
    }
    else if (progress >= 1792)
    {
      green = 0;
      progress = 0;
    }
    else
    {
      progress %= 256;
      green = 255;
      red = 255;
    }
    this.listener.onColorChanged(seekBar, Color.argb(255, red, green, progress), fromUser);
  }
  
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // Rebuilding here makes the gradient follow the new measured width.
    updateGradient();
  }
  
  public void onStartTrackingTouch(SeekBar seekBar)
  {
    if (this.listener == null) {
      return;
    }
    this.listener.onStartTrackingTouch(seekBar);
  }
  
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    if (this.listener == null) {
      return;
    }
    this.listener.onStopTrackingTouch(seekBar);
  }
  
  public void setOnColorSeekbarChangeListener(ColorChangeListener colorChangeListener)
  {
    // Only one listener is kept, and passing null silences all three callbacks.
    this.listener = colorChangeListener;
  }
  
  public static abstract interface ColorChangeListener
  {
    public abstract void onColorChanged(SeekBar seekBar, int color, boolean fromUser);
    
    public abstract void onStartTrackingTouch(SeekBar seekBar);
    
    public abstract void onStopTrackingTouch(SeekBar seekBar);
  }
}
