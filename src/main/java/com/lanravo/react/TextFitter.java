/*
 * Checks one text size against bounds; LabelTextFitter returns -1 when it fits and 1 when it is
 * too big.
 */
package com.lanravo.react;

import android.graphics.RectF;

interface TextFitter {

  int computeFit(int newSize, RectF bounds);
}
