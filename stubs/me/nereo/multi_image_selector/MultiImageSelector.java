// Stands in for me.nereo.multi_image_selector.MultiImageSelector (the multi-image-selector library,
// not served by Maven Central): the members MyInfoFragment calls. It opens MultiImageSelectorActivity,
// which answers with one picture's path under "select_result".
package me.nereo.multi_image_selector;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class MultiImageSelector {
    public static final String EXTRA_RESULT = MultiImageSelectorActivity.EXTRA_RESULT;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** One picture at a time: the only mode this stand-in has. */
    public MultiImageSelector single() {
        return this;
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), MultiImageSelectorActivity.class), requestCode);
    }
}
