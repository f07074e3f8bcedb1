/*
 * Keeps one process-wide boolean, false until set, read and written statically.
 */
package com.galririo.saree.photosuit.editor.Utils;

public class Flags
{
  private static boolean flag = false;
  
  public static boolean getFlag()
  {
    return flag;
  }
  
  public static void setFlag(boolean value)
  {
    flag = value;
  }
}
