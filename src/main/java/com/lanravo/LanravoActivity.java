/*
 * Base activity for game screens: it forwards its lifecycle events to a GameActivityDelegate.
 * After every setContentView it posts a runnable that moves the content view out of the activity
 * window and into the delegate. findViewById then falls back to the stored view, while the
 * Internal methods reach AppCompatActivity directly. The delegate must exist before super.onCreate
 * and is dropped in onDestroy.
 */
package com.lanravo;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.util.GameActivityDelegate;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

public class LanravoActivity extends AppCompatActivity implements LanravoActivityInterface {
  public static final String START_MATCH_INTENT_EXTRA = "com.lanravo.sdk.START_MATCH";

  private View mContentView;

  GameActivityDelegate mGameActivityDelegate;

  /**
   * A View can have only one parent, so it is detached before being handed to the delegate;
   * mContentView must still be attached at this point.
   */
  final void postSetContentView() {
    final ViewGroup parent = (ViewGroup) mContentView.getParent();
    parent.removeView(mContentView);
    mGameActivityDelegate.setContentView(mContentView);
  }

  /**
   * Once postSetContentView has moved the view, the window no longer contains it, so ids are
   * looked up in the stored content view instead.
   */
  public View findViewById(int id) {
    View view = super.findViewById(id);
    if (view != null) {
      return view;
    }

    return mContentView.findViewById(id);
  }

  @Override public View findViewByIdInternal(int id) {
    return super.findViewById(id);
  }

  protected void onCreate(Bundle savedInstanceState) {

    // The preference singletons are set up from the application context before the delegate is
    // created.
    LanravoPreferences.instance(getApplicationContext());
    LanravoUserPreferences.instance(getApplicationContext());

    mGameActivityDelegate = GameActivityDelegate.getInstance(this);
    mGameActivityDelegate.onCreate();

    super.onCreate(savedInstanceState);
  }

  protected void onDestroy() {
    super.onDestroy();

    mGameActivityDelegate.onDestroy();
    mGameActivityDelegate = null;
  }

  protected void onPause() {
    super.onPause();

    mGameActivityDelegate.onPause();
  }

  protected void onRestart() {
    super.onRestart();

    mGameActivityDelegate.onRestart();
  }

  protected void onResume() {
    super.onResume();

    mGameActivityDelegate.onResume();
  }

  public void setContentView(int id) {
    setContentView(getLayoutInflater().inflate(id, null));
  }

  /**
   * Every setContentView overload ends here. The zero-delay post runs the handover after the
   * current message finishes, so super.setContentView has attached the view first.
   */
  public void setContentView(View view) {
    mContentView = view;
    super.setContentView(view);

    mContentView.invalidate();

    // Hand the content view over to the game delegate on a later pass of the message loop
    Handler h = new Handler();
    h.postDelayed(
        new LanravoActivityPostContentViewRunnable(this), 0);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params) {
    setContentView(view);
  }

  @Override public void setContentViewInternal(int id) {
    super.setContentView(id);
  }

  @Override public void setContentViewInternal(View view) {
    super.setContentView(view);
  }

}
