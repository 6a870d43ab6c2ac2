// Stands in for me.relex.photodraweeview.OnViewTapListener (PhotoDraweeView library, not served
// by any registry).
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
