/*
 * Gives subclasses a way to paint an ImageView with the current background from
 * LanravoStyleManager. A Drawable is set directly, and a Uri is loaded through Picasso. Any other
 * value leaves the view unchanged.
 */
package com.lanravo.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.util.LanravoStyleManager;
import com.squareup.picasso.Picasso;

public class ThemeableFragment extends BaseHomeFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void setupBackground(View layout, int id) {
        // The id must name an ImageView inside the layout, or the cast throws ClassCastException.
        ImageView imageView = (ImageView) byId(layout, id);
        Object skin = LanravoStyleManager.getBackground(getContext());
        if (skin instanceof Drawable) {
            imageView.setBackground((Drawable)skin);
        } else if (skin instanceof Uri) {
            Picasso.with(getContext())
                    .load((Uri)skin)
                    .into(imageView);
        }
    }
}
