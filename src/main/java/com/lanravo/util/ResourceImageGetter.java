/*
 * Reads an HTML image source string as a numeric drawable resource id and loads it from the text
 * view's resources. Bitmap drawables get the configured gravity. The bounds are the intrinsic size
 * plus the font's descent. A non-numeric source or an unknown id is logged, and null is returned.
 */
package com.lanravo.util;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

final class ResourceImageGetter implements Html.ImageGetter {
    private int gravity;
    private TextView textView;

    ResourceImageGetter(TextView tv, int i) {
        this.textView = tv;
        this.gravity = i;
    }

    @Override
    public final Drawable getDrawable(String s) {
        Drawable drawable = null;
        try {
            drawable = this.textView.getContext().getResources().getDrawable(Integer.parseInt(s));
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmapDrawable.setGravity(this.gravity);
            }
            // Extra height so the image does not clip the font's descent
            int descent = this.textView.getPaint() != null ? this.textView.getPaint().getFontMetricsInt().descent : 0;
            // Example: a 48x48 image with a descent of 7 gets bounds 0, 0, 48, 55.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), descent + drawable.getIntrinsicHeight());
        } catch (Resources.NotFoundException e) {
            ContraUtils.log(getClass().getSimpleName(), "e", e, "Image not found. Check the ID.");
        } catch (NumberFormatException e) {
            ContraUtils.log(getClass().getSimpleName(), "e", e, "Source string not a valid resource ID.");
        }
        return drawable;
    }
}
