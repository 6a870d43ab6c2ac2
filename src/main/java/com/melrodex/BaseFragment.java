/*
 * Abstract base for fragments that can refresh and hand an inner scrollable view to
 * ScrollableHelper.
 */
package com.melrodex;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment implements ScrollableHelper.ScrollableView{
    public abstract void onRefresh();
}
