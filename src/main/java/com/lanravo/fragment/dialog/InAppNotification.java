/*
 * Shows a short notification built from a PushMessage over a screen that is already in use, and
 * removes it later on a timer. The message must be in the arguments under ARG_PUSH_MSG before the
 * fragment is created, because onCreate reads it there and onCreateView uses it. onCreateView
 * picks the chat layout or the plain layout from the message action. It then themes and fills the
 * layout, attaches a gesture-driven touch listener and schedules InAppNotificationDismissTask
 * after DISPLAY_LENGTH. show adds the fragment to a container, and dismissToastView removes it
 * through HomeActivity's fragment manager, both with the same slide animations.
 */
package com.lanravo.fragment.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.push.PushMessage;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoStyleManager;
import com.lanravo.util.themeStyleManager.ThemeStyleManager;

import java.util.Locale;

/**
 * InAppNotification is responsible for displaying low priority notifications to a user
 * who already has the game in the foreground
 */
public class InAppNotification extends OverlayDialogFragment {

  public static final String IN_APP_NOTIFICATION = "InAppNotification";
  public static final String ARG_PUSH_MSG = "push_message";

  /**
   * These keys are read only once, in the static block below, when the class is first loaded, so a
   * later change to the client properties does not affect the values.
   */
  public static final String DISPLAY_LENGTH_CLIENT_KEY = "inAppNotifications.displayLength";
  public static final int DISPLAY_LENGTH;
  public static final String DISPLAY_INTERVAL_CLIENT_KEY = "inAppNotifications.displayInterval";
  public static final int DISPLAY_INTERVAL;

  // Client properties, falling back to defaults when unset (-1)
  static {
    int displayLength = LanravoPreferences.getIntClientProperty(DISPLAY_LENGTH_CLIENT_KEY);
    int displayInterval = LanravoPreferences.getIntClientProperty(DISPLAY_INTERVAL_CLIENT_KEY);
    // A value of -1 means the property is unset. For example, an unset length gives 5000 and a
    // stored 3000 stays 3000. DISPLAY_INTERVAL falls back to 2000 the same way.
    DISPLAY_LENGTH = displayLength == -1 ? 5000 : displayLength;
    DISPLAY_INTERVAL = displayInterval == -1 ? 2000 : displayInterval;
  }

  /**
   * This is set only when the host context implements NotificationCallback, and stays null
   * otherwise.
   */
  InAppNotification.NotificationCallback mCallback;
  PushMessage mMessage;

  // Handler to manage dismissal of the fragment after DISPLAY_LENGTH
  private Handler mHandler;
  /**
   * This is posted in onCreateView and removed in dismissEarly, so it exists only after onCreate.
   */
  private Runnable mDismissRunnable;
  /**
   * Each GestureDetector made in addTouchListener shares this one listener, which is bound to this
   * fragment.
   */
  private GestureDetector.OnGestureListener gestureListener =
      new InAppNotificationGestureListener(this);

  private void addTouchListener(View root) {
    LinearLayout container = (LinearLayout) byId(root, R.id.skz_notification_root);
    GestureDetector gestureDetector = new GestureDetector(getContext(), gestureListener);
    container.setOnTouchListener(new InAppNotificationTouchListener(this, gestureDetector));
  }

  /**
   * Sets the text contents for the inflated view from the {@link PushMessage}
   *
   * @param root The root layout for the inflated view
   */
  private void setTextContent(View root, boolean showChat) {
    TextView title = (TextView) byId(root, R.id.skz_notification_title);
    ImageView icon = (ImageView) byId(root, R.id.skz_notification_icon);
    title.setText(mMessage.title);

    TextView message = (TextView) byId(root, R.id.skz_notification_message);
    if (mMessage.message != null) {
      message.setText(mMessage.message);
    } else {
      message.setVisibility(View.GONE);
    }

    // On the plain layout the icon is shown only for a resource id above zero and is hidden
    // otherwise. For example, an icon of 0 becomes GONE. The chat layout leaves the icon as it is,
    // since themeViews styles it.
    if (mMessage.icon > 0 && !showChat) {
      ContraUtils.log(getClass().getSimpleName(), "d",
          String.format("Icon: %s", getResources().getResourceEntryName(mMessage.icon)));
      icon.setImageDrawable(getResources().getDrawable(mMessage.icon));
    } else if (!showChat) {
      icon.setVisibility(View.GONE);
    }
  }

  /**
   * Does nothing if either argument is null. commitAllowingStateLoss lets the add go through even
   * after the host has saved its state.
   */
  public static void show(
      InAppNotification notification, FragmentManager fragmentManager, int containerLayout) {
    if (null != fragmentManager && null != notification) {
      fragmentManager.beginTransaction().setCustomAnimations(R.anim.abc_slide_in_top,
          R.anim.abc_slide_out_top).add(containerLayout, notification).commitAllowingStateLoss();
    }
  }

  /**
   * Only the chat layout is recolored. The plain layout keeps the styling from its resources.
   */
  private void themeViews(View root, boolean showChat) {
    if (showChat) {
      LinearLayout header = (LinearLayout) byId(root, R.id.skz_chat_notification_header);
      ImageView icon = (ImageView) byId(root, R.id.skz_notification_icon);
      TextView headerText = (TextView) byId(root, R.id.skz_chat_notification_header_text);
      LinearLayout messageContainer = (LinearLayout) byId(root,
          R.id.skz_chat_notification_message_container);
      TextView title = (TextView) byId(root, R.id.skz_notification_title);
      TextView message = (TextView) byId(root, R.id.skz_notification_message);

      header.setBackgroundColor(ThemeStyleManager.getViewPrimaryColor(getContext()));
      Drawable iconCircle = icon.getBackground();
      iconCircle.setColorFilter(
          LanravoStyleManager.lightenColor(ThemeStyleManager.getViewPrimaryColor(getContext())),
          PorterDuff.Mode.LIGHTEN);
      icon.setBackground(iconCircle);
      icon.setColorFilter(ThemeStyleManager.getTabHighlightColor(getContext()));
      headerText.setTextColor(ThemeStyleManager.getTextColorPrimary(getContext()));

      messageContainer.setBackgroundColor(ThemeStyleManager.getViewSecondaryColor(getContext()));
      title.setTextColor(ThemeStyleManager.getTextColorSecondary(getContext()));
      message.setTextColor(ThemeStyleManager.getTextColorSecondary(getContext()));
    }
  }

  /**
   * The pending dismissal is removed first so that the timer does not remove the fragment a second
   * time. Call this only after onCreate.
   */
  public void dismissEarly() {
    mHandler.removeCallbacks(mDismissRunnable);
    dismissToastView();
  }

  /**
   * Removal goes through the static HomeActivity's fragment manager, so nothing happens when there
   * is no HomeActivity or it has no manager.
   */
  public void dismissToastView() {
    // Take this notification off screen with the slide animation
    if (HomeActivity.getHomeActivity() != null &&
        HomeActivity.getHomeActivity().getSupportFragmentManager() != null) {
      HomeActivity.getHomeActivity().getSupportFragmentManager().beginTransaction()
          .setCustomAnimations(R.anim.abc_slide_in_top, R.anim.abc_slide_out_top)
          .remove(this).commitAllowingStateLoss();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof InAppNotification.NotificationCallback) {
      mCallback = (InAppNotification.NotificationCallback) context;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    mMessage = args.getParcelable(ARG_PUSH_MSG);
    // A Handler created here is tied to the looper of the thread running onCreate, so the delayed
    // dismissal runs on that same thread.
    mHandler = new Handler();
    mDismissRunnable = new InAppNotificationDismissTask(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view;
    // The action must be non-null. The match ignores case, so "SHOWCHAT" also picks the chat
    // layout.
    boolean showChat = mMessage.action.equalsIgnoreCase("showChat");
    if (showChat) {
      view = inflater.inflate(R.layout.fragment_chat_in_app_notification, container, false);
    } else {
      view = inflater.inflate(R.layout.fragment_in_app_notification, container, false);
    }
    themeViews(view, showChat);
    setTextContent(view, showChat);
    addTouchListener(view);
    // The display timer starts each time the view is created, so a recreated view gets a full
    // DISPLAY_LENGTH again.
    mHandler.postDelayed(mDismissRunnable, DISPLAY_LENGTH);
    return view;
  }

  @Override
  public String toString() {
    return String.format(Locale.getDefault(),
        "InAppNotification: Callback: %s, Handler: %s, Runnable: %s, %s",
        mCallback == null ? "null" : mCallback.toString(),
        mHandler == null ? "null" : mHandler.toString(),
        mDismissRunnable == null ? "null" : mDismissRunnable.toString(),
        mMessage == null ? "null" : mMessage.toString());
  }

  /**
   * Receives the events of an {@link com.lanravo.fragment.dialog.InAppNotification}.
   */
  public interface NotificationCallback {

    public void notificationDismissedEarly();

    public void navigatePushMessage(PushMessage message);
  }
}
