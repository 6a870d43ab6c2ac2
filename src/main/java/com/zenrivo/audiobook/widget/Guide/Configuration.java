/*
 * Holds the settings of a guide overlay: anchor view, offsets, padding, highlight size, corner
 * radius, mask color and alpha, and touch behavior, all set directly through package-private
 * fields. It can be sent through a Parcel, but only eleven ints and two booleans are written.
 * anchorView, showOnce, gravity and offset are not written, so a copy read back from a Parcel has
 * their default values.
 */
package com.zenrivo.audiobook.widget.Guide;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class Configuration implements Parcelable {
    View 	        anchorView                  = null;
    int 	        offsetX                     = 0;
    int 	        offsetY                     = 0;
    int 	        paddingRight                = 0;
    int 	        paddingBottom               = 0;
    int 	        cornerRadius                = 0;
    int				maskAlpha                   = 255;
    int 	        highlightWidth              = -1;
    int 	        highlightHeight             = -1;
    int				paddingLeft                 = 0;
    int				paddingTop                  = 0;
    /**
     * This default is a color resource id, not an ARGB color value.
     */
    int				maskColor                   = android.R.color.black;
    boolean			dismissOnTouch              = true;
    boolean			outsideTouchable            = false;
    boolean         showOnce                    = false;

    int             gravity                    = -1;
    int             offset                     = -1;


    Configuration(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel field for field; moving
        // one write shifts every value read after it.
        dest.writeInt(maskAlpha);
        dest.writeInt(highlightWidth);
        dest.writeInt(highlightHeight);
        dest.writeInt(maskColor);
        dest.writeInt(paddingLeft);
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
        dest.writeInt(paddingRight);
        dest.writeInt(paddingBottom);
        dest.writeInt(cornerRadius);
        dest.writeInt(paddingTop);
        // Each boolean travels as one byte, 1 or 0, and is read back as true only when it equals
        // 1.
        dest.writeByte((byte) (dismissOnTouch ? 1 : 0));
        dest.writeByte((byte) (outsideTouchable ? 1 : 0));
    }

    public static final Parcelable.Creator<Configuration> CREATOR = new Parcelable.Creator<Configuration>() {
        @Override
        public Configuration createFromParcel(Parcel source) {
            
        	// A fresh instance starts with every default, which is where the fields that are not
        	// parceled get their values.
        	Configuration config = new Configuration();

            config.maskAlpha = source.readInt();
            config.highlightWidth = source.readInt();
            config.highlightHeight = source.readInt();
            config.maskColor = source.readInt();
            config.paddingLeft = source.readInt();
            config.offsetX = source.readInt();
            config.offsetY = source.readInt();
            config.paddingRight = source.readInt();
            config.paddingBottom = source.readInt();
            config.cornerRadius = source.readInt();
            config.paddingTop = source.readInt();
            config.dismissOnTouch = source.readByte() == 1;
            config.outsideTouchable = source.readByte() == 1;

            return config;
        }

        @Override
        public Configuration[] newArray(int size) {
            return new Configuration[size];
        }
    };
}
