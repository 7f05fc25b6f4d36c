package com.lanravo.util;

import android.view.View;

/**
 * Adapter with empty defaults, so a subclass overrides only the callbacks it needs.
 */
public abstract class RecyclerItemClickListener$BaseItemClickListener implements ItemClickListener {

    public void isSwipeOutside(View currentView, int position){};
    public void onTouchDown(View view, int position){};
}
