package com.lanravo;

import android.view.View;

/**
 * A game activity whose content view calls go through GameActivityDelegate. The delegate calls
 * these to reach the activity's own implementations.
 */
public interface LanravoActivityInterface {

    /**
     * These go to the activity's own implementations, so the delegate can call them without
     * calling back into itself.
     */
    View findViewByIdInternal(int id);

    void setContentViewInternal(int layoutResID);

    void setContentViewInternal(View view);
}
