package com.lanravo.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * View helpers shared by the activities, fragments and dialogs.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Finds the view with the given id in the activity's content, cast to the type the caller
     * expects; null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T byId(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /**
     * Finds the view with the given id in the view or its descendants, cast to the type the
     * caller expects; null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T byId(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Like byId, and sets the click listener on the view when it is found.
     */
    public static <T extends View> T byIdWithClick(View view, int id, View.OnClickListener listener) {
        T found = byId(view, id);
        if (found != null) {
            found.setOnClickListener(listener);
        }
        return found;
    }

    /**
     * Sets HTML text whose images are drawable resource ids, placed with the given gravity.
     */
    @SuppressWarnings("deprecation")
    public static void fromHtml(TextView textView, String html, int gravity) {
        textView.setText(Html.fromHtml(html, new ResourceImageGetter(textView, gravity), null));
    }

    /**
     * Hides the soft keyboard that the view's window has open.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isPortrait(View view) {
        return isPortrait(view.getContext());
    }

    /**
     * Shows a short Toast with the message.
     */
    public static void placeholderToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A TextWatcher whose subclasses override only the calls they need.
     */
    public abstract static class TextChangedListener implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
