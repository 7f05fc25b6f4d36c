/*
 * Handles the side-menu tap that opens the player profile. It closes the end-side drawer and sends
 * a DisplayOTAFromSideMenu event through HomeActivity, with otaEvent set to ShowPlayerProfile. It
 * then pops the top entry of the fragment's back stack.
 */
package com.lanravo.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;

final class PlayerProfileClickListener implements View.OnClickListener {
    private MenuDrawerFragment fragment;

    PlayerProfileClickListener(MenuDrawerFragment self) {
        this.fragment = self;
    }

	@Override
	public final void onClick(View view) {
		DrawerLayout drawerLayout = (DrawerLayout) this.fragment.getActivity().findViewById(R.id.drawer_layout);
		drawerLayout.closeDrawer(Gravity.END);
        // The map tells the receiving side which screen to show.
        WritableMap xSideMenuPopEvent = new WritableNativeMap();
        xSideMenuPopEvent.putString("otaEvent", "ShowPlayerProfile");
		HomeActivity.emitRCTDeviceEvent("DisplayOTAFromSideMenu", xSideMenuPopEvent);
		this.fragment.getFragmentManager().popBackStack();
	}
}
