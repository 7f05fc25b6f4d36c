/*
 * Reports, as an int, whether text at a size fits a rectangle.
 */
package com.lanravo.util;

import android.graphics.RectF;

interface TextFitChecker {
    int checkFit(int i, RectF rectF);
}
