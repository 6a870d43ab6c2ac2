package com.zenrivo.audiobook.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenrivo.audiobook.R;

import java.lang.reflect.Field;

/**
 * Adjusts the spacing and dividers of design-library TabLayout tabs.
 */
public class TabLayoutUtils {
    public static void setTabSpacing( Context context, TabLayout tabLayout, int leftMargin, int rightMargin)
    {

        // setting custom space between tabs
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // Reads the private tab strip by reflection. If the field is renamed, the exception is
            // only printed and the next line throws a NullPointerException.
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Margins are given in dp and converted to pixels, e.g. 8 dp at density 2.0 becomes 16 px.
        int left = (int) (leftMargin * metrics.density);
        int right = (int) (rightMargin * metrics.density);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 makes all tabs share the strip width equally, whatever
            // their label length.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public static void setupDividers( Context context, TabLayout tabLayout)
    {
        // Assumes the tab strip is the TabLayout's first child; the divider padding of 25 is in
        // pixels, not dp.
        LinearLayout layout = ((LinearLayout)(tabLayout.getChildAt(0)));
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setDividerPadding(25);
        layout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.tablayout_devide_line));
    }

}
