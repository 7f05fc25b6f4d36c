/*
 * Manages a single shared loading overlay. Every instance is shown under the same tag, and each
 * show call first dismisses any dialog with that tag, so these helpers keep at most one in the
 * manager. The user cannot cancel it; it closes through dismiss or dismissAllowStateLoss, which
 * find it by the tag. Its view combines a themed rounded background, an optional message from the
 * arguments and a looping three-frame dot animation.
 */
package com.lanravo.fragment.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoStyleManager;
import com.lanravo.util.themeStyleManager.ThemeStyleManager;

/**
 * Modal dialog displaying a loading animation with an optional message. This dialog must be manually
 * dismissed from the calling Activity.
 */
public class ProgressModalDialog extends OverlayDialogFragment {
    /**
     * Fragment tag shared by the show and dismiss helpers to find the current dialog.
     */
    private final static String TAG = ProgressModalDialog.class.getCanonicalName();
    private final static String ARG_MESSAGE = ".messageString";

    public static void dismiss(FragmentManager manager) {
        dismissInternal(manager, false);
    }


    public static void dismissAllowStateLoss(FragmentManager manager) {
        dismissInternal(manager, true);
    }

    /**
     * Does nothing for a null manager or when no dialog has the tag. The state-loss path calls
     * dismissAllowingStateLoss directly, while the plain path catches and logs any exception from
     * dismiss instead of passing it to the caller.
     */
    public static void dismissInternal(FragmentManager manager, Boolean allowStateLoss) {
        if (manager != null) {
            Fragment frag = manager.findFragmentByTag(TAG);
            if (frag != null && frag instanceof DialogFragment) {
                if(allowStateLoss) {
                    ((DialogFragment) frag).dismissAllowingStateLoss();
                } else {
                    try {
                        ((DialogFragment) frag).dismiss();
                    } catch(Exception e) {
                        ContraUtils.log("ProgressModalDialog", "e", e, "Tried to dismiss loading dialog, but could not");
                    }
                }
            }
        }
    }

    public static ProgressModalDialog newInstance() {
        ProgressModalDialog frag = new ProgressModalDialog();
        // An empty arguments bundle is set even without a message, so setupProgressBarText can
        // query it directly.
        frag.setArguments(new Bundle());
        // Non-cancelable, so back presses and outside touches do not close it.
        frag.setCancelable(false);
        return frag;
    }

    public static ProgressModalDialog newInstance(String messageString) {
        ProgressModalDialog frag = newInstance();
        frag.getArguments().putString(ARG_MESSAGE, messageString);
        return frag;
    }

    /**
     * Three frames of 200 ms each give a 600 ms cycle that repeats because one-shot is off; the
     * animation starts as soon as it is attached.
     */
    private void setupDotAnimation(View view) {
        BitmapDrawable dot0 = (BitmapDrawable) getResources().getDrawable(R.drawable.loading_dots_0);
        BitmapDrawable dot1 = (BitmapDrawable) getResources().getDrawable(R.drawable.loading_dots_1);
        BitmapDrawable dot2 = (BitmapDrawable) getResources().getDrawable(R.drawable.loading_dots_2);
        AnimationDrawable dotAnim = new AnimationDrawable();
        dotAnim.setOneShot(false);
        dotAnim.addFrame(dot0, 200);
        dotAnim.addFrame(dot1, 200);
        dotAnim.addFrame(dot2, 200);
        ImageView iv = (ImageView)byId(view, R.id.loading_dots);
        iv.setImageDrawable(dotAnim);
        dotAnim.start();
    }

    private void setupProgressBarBackground(View view) {
        GradientDrawable backgroundGradient = new GradientDrawable();
        int backgroundColor = ThemeStyleManager.getViewPrimaryColor(getActivity());
        // The theme's primary view colour is given the theme's tertiary opacity before it is used
        // as the fill.
        backgroundColor = LanravoStyleManager.applyOpacityToHexColor(backgroundColor, ThemeStyleManager.getOpacityTertiary(getActivity()));
        backgroundGradient.setColor(backgroundColor);
        // GradientDrawable takes the radius in pixels, so the corners do not scale with screen
        // density.
        backgroundGradient.setCornerRadius(10.0f); //TODO: theme
        byId(view, R.id.progress_bar_background).setBackground(backgroundGradient);
    }

    private void setupProgressBarText(View view) {
        TextView tv = (TextView)byId(view, R.id.progress_bar_text);
        // Hidden by default and shown only when a message was stored, so the variant without a
        // message shows just the dots.
        tv.setVisibility(View.GONE);
        if (getArguments().containsKey(ARG_MESSAGE)) {
            tv.setText(getArguments().getString(ARG_MESSAGE));
            tv.setVisibility(View.VISIBLE);

            tv.setTextColor(ThemeStyleManager.getTextColorPrimary(getActivity()));
        }
    }

    public static ProgressModalDialog show(FragmentManager manager) {
        // Any dialog already shown under the tag is dismissed first. With a null manager, showing
        // is skipped and the new, unshown dialog is still returned; failures from show are logged.
        ProgressModalDialog.dismiss(manager);

        ProgressModalDialog dlg = newInstance();
        if (manager != null) {
            try {
                dlg.show(manager, TAG);
            } catch (Exception e) {
                ContraUtils.log("ProgressModalDialog", "e", e, "Could not close progress modal");
            }
        }

        return dlg;
    }

    /**
     * Works like show without a message, but the new dialog carries the message text.
     */
    public static ProgressModalDialog show(String messageString, FragmentManager manager) {
        ProgressModalDialog.dismiss(manager);

        ProgressModalDialog dlg = newInstance(messageString);
        if (manager != null) {
            try {
                dlg.show(manager, TAG);
            } catch (Exception e) {
                ContraUtils.log("ProgressModalDialog", "e", e, "Could not close progress modal");
            }
        }

        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setFullscreen(true);
        // STYLE_NO_FRAME removes the dialog frame and keeps the current theme.
        setStyle(STYLE_NO_FRAME, getTheme());
        // The dim amount is set only if a dialog and its window already exist at this point.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(0.0f);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Background and text are set up before the dot animation starts.
        View rootView = inflater.inflate(R.layout.fragment_progress_modal, container, false);
        setupProgressBarBackground(rootView);
        setupProgressBarText(rootView);
        setupDotAnimation(rootView);
        return rootView;
    }
}
