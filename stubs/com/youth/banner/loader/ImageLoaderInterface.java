// Stands in for com.youth.banner.loader.ImageLoaderInterface (youth Banner 1.4.x, not served by
// any registry): makes and fills the view of each banner page.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
