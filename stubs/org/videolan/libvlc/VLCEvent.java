// Stands in for org.videolan.libvlc.VLCEvent (libVLC for Android 3.x, whose native player cannot
// load on this machine).
package org.videolan.libvlc;

public abstract class VLCEvent {

    public final int type;

    protected VLCEvent(int type) {
        this.type = type;
    }

    public interface Listener<T extends VLCEvent> {
        void onEvent(T event);
    }
}
