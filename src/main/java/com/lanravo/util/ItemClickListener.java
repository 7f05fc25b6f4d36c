/*
 * Callback invoked with a clicked view and an int argument.
 */
package com.lanravo.util;

import android.view.View;

interface ItemClickListener {
    void onItemClick(View view, int i);
}
