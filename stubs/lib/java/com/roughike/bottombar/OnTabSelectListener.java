// Stand-in for the BottomBar library's OnTabSelectListener, written for this app.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
