package com.lanravo.fragment.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.util.LanravoPreferences;

/**
 * AccountSettingsDialog gives the user the opportunity to change account settings.
 * <p>
 * Setting options:<ul>
 * <li>Enabling push notifications
 * </ul>
 */
public class AccountSettingsDialog extends OverlayDialogFragment {
  boolean pushTokenState;
  Button updateButton;
  LanravoPreferences preferences;

  /**
   * Inflates UI
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // inflate the view
    View view = inflater.inflate(R.layout.fragment_account_settings, container, false);

    // instantiate the preferences manager
    preferences = LanravoPreferences.instance(getActivity().getApplicationContext());
    // Read once here; the checkbox starts from this value so later changes can be compared against
    // the stored setting.
    pushTokenState = preferences.isPushEnabled();

    // initialize the update button then disable and fade it
    updateButton = (Button) byId(view, R.id.update);
    // The update button starts disabled and half transparent until the checked listener reacts to
    // a change.
    updateButton.setEnabled(false);
    updateButton.setAlpha(.5f);
    updateButton.setOnClickListener(new AccountSettingsSaveListener(this));

    // set checkbox state and theme
    CheckBox checkBox = (CheckBox) byId(view, R.id.checkbox);
    checkBox.setChecked(pushTokenState);
    // Looks up the platform's holo light checkbox drawable by name; getIdentifier returns 0 if the
    // name is not found.
    checkBox.setButtonDrawable(Resources.getSystem().getIdentifier("btn_check_holo_light",
        "drawable", "android"));
    checkBox.setOnCheckedChangeListener(new AccountSettingsCheckedListener(this));

    // "cancel" button
    byIdWithClick(view, R.id.cancel, new AccountSettingsDismissListener(this));

    return view;
  }
}
