package com.galririo.saree.photosuit.editor.Utils;

import android.graphics.PointF;

public class Vector2D extends PointF
{
  // Normalizes both vectors and returns the angle from the first to the second in degrees
  public static float angleBetween(Vector2D from, Vector2D to)
  {
    from.normalize();
    to.normalize();
    return (float)(57.29577951308232D * (Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x)));
  }
  
  public void normalize()
  {
    float f = (float)Math.sqrt(this.x * this.x + this.y * this.y);
    this.x /= f;
    this.y /= f;
  }
}
