/*
 * Returns the display height in pixels from the context's resource display metrics.
 */
package com.zenrivo.audiobook.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
  public static int getScreenHeight(Context context) {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    return dm.heightPixels;
  }
}
