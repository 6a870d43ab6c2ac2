// Stands in for org.videolan.libvlc.LibVLC (libVLC for Android 3.x, whose native player cannot
// load on this machine).
package org.videolan.libvlc;

import android.content.Context;

public class LibVLC {

    public LibVLC(Context context) {
    }

    /** Gives up this hold on the instance (libVLC frees it with the last hold); nothing to free here. */
    public void release() {
    }
}
