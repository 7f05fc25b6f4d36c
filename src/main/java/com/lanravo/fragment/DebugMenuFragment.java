/*
 * Builds a read-only diagnostics screen and wires its buttons. updateDebugText collects values
 * from the user and app preference stores, the device, a device fingerprint, an optional Firebase
 * token and TrackManager counters. It formats them through three string resources into one
 * TextView. onCreateView inflates the layout, fills the text once, then attaches five click
 * listeners that each receive this fragment.
 */
package com.lanravo.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanravo.R;
import com.lanravo.fragment.base.BaseLanravoFragment;
import com.lanravo.model.User;
import com.lanravo.tracking.TrackManager;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.DeviceUtils;
import com.lanravo.util.Fingerprint;
import com.lanravo.util.GameSetting;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

public class DebugMenuFragment extends BaseLanravoFragment {

    /**
     * Reads everything fresh on each call, so calling it again refreshes the text for the given
     * root view; the view must contain R.id.debug_menu_text.
     */
    final void updateDebugText(View view) {
        LanravoUserPreferences instance = LanravoUserPreferences.instance(getActivity().getApplicationContext());
        LanravoPreferences instance2 = LanravoPreferences.instance(getActivity().getApplicationContext());
        DeviceUtils deviceUtils = new DeviceUtils(getActivity().getApplicationContext());
        String setting = instance2.getSetting(GameSetting.OTA_BASE_PACKAGE_URL);
        String setting2 = instance2.getSetting(GameSetting.CUSTOM_THEME_URL);
        TextView textView = (TextView) byId(view, R.id.debug_menu_text);
        User user = instance.getUser();
        // str starts empty and becomes the user id only when a user is stored, so a signed-out
        // state shows blank username and id rather than failing.
        String str = "";
        String username = user == null ? str : user.getUsername();
        if (user != null) {
            str = user.getId();
        }
        String instanceId = "(NONE)";
        String fingerprint = Fingerprint.fingerprint(view.getContext());
        // Keeps only the last six characters, so a fingerprint ending in abcdef is shown as
        // ...abcdef.
        String shortFingerprint = "..." + fingerprint.substring(fingerprint.length() - 6, fingerprint.length());
        // Firebase is optional; keep the placeholder when it is not bundled
        try {
            Class.forName("com.google.firebase.iid.FirebaseInstanceId");
            // Class.forName throws when the Firebase class is absent, which jumps to the catch
            // before getToken runs and leaves instanceId as (NONE).
            instanceId = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            ContraUtils.log(getClass().getSimpleName(), "d", "No Firebase integrated");
        }
        StringBuilder sb = new StringBuilder();
        // Argument order must match the placeholders in skz_debug_menu_message_1; the third
        // resource in this sequence covers the tracking counters.
        sb.append(getString(R.string.skz_debug_menu_message_1, "20.1.6.261", instance2.getOTAVersion(), instance2.getApplicationVersion(), "Release", instance2.getEnvironmentName(), instance2.getGameId(), username, str, instanceId, shortFingerprint, Build.MANUFACTURER));
        // Unset OTA and theme URLs are shown as None instead of null.
        sb.append(getString(R.string.skz_debug_menu_message_2, Build.MODEL, Build.VERSION.RELEASE, deviceUtils.getDeviceId(), setting != null ? setting : "None", setting2 != null ? setting2 : "None"));
        sb.append(getString(R.string.skz_debug_menu_message_3, TrackManager.getIsKochavaInitialized(), TrackManager.getKochavaID(), TrackManager.getEventsAttempted(), TrackManager.getSkippedEvents(), TrackManager.getIdentityLinksMade(), TrackManager.getSkippedLinks(), TrackManager.getLastLinkedId()));
        textView.setText(sb.toString());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The text is filled before the listeners are attached, so the screen shows data as soon
        // as it is returned.
        View inflate = layoutInflater.inflate(R.layout.fragment_debug_menu, viewGroup, false);
        updateDebugText(inflate);
        byIdWithClick(inflate, R.id.debug_menu_ok, new DebugMenuBackClickListener(this));
        byIdWithClick(inflate, R.id.debug_menu_register, new PushRegisterClickListener(this));
        byIdWithClick(inflate, R.id.debug_menu_toggle_logging, new LoggingToggleClickListener(this));
        byIdWithClick(inflate, R.id.debug_menu_toggle_yojimbo_logging, new YojimboLoggingToggleClickListener(this));
        byIdWithClick(inflate, R.id.debug_menu_toggle_analytics, new SyncAnalyticsToggleClickListener(this));
        return inflate;
    }
}
