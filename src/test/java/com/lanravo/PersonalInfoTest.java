/*
 * Gives the launched player an email through HomeScript.saveAccount. It then opens the personal
 * info screen by class name through LanravoModule.gotoDestination and fills in a first name, a
 * street and a new email. After saving, it checks the name and address on the server's personal
 * endpoint and the email in the locally stored user.
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.LanravoUserPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @Test
    public void thePersonalInfoScreenSavesTheAddressAndANewEmail() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            String userId = LanravoUserPreferences.instance(home).getUser().getId();
            HomeScript script = new HomeScript(home);
            // The email saved here is the value the screen must show at first, before the test
            // types a new one.
            script.saveAccount(userId, "ada@example.com", "secret12");
            settle(device);

            // The home's JS opens the personal info screen by its class name.
            home.getReactInstanceManager().getCurrentReactContext().getNativeModule(LanravoModule.class)
                    .gotoDestination("com.lanravo.fragment.ProfileInfoFragment", null, null);
            settle(device);
            // The save button is found by id, and its root view is taken as the screen so that the
            // field lookups below can reach every field.
            View screen = home.findViewById(R.id.update_personal_info).getRootView();
            assertEquals("ada@example.com", text(screen, R.id.email));
            ((EditText) screen.findViewById(R.id.first)).setText("Ada");
            ((EditText) screen.findViewById(R.id.street)).setText("1 Main St");
            ((EditText) screen.findViewById(R.id.email)).setText("ada@example.org");
            screen.findViewById(R.id.update_personal_info).performClick();
            settle(device);

            // The personal data is read from the server, so the first name and the shipping
            // address line are checked where the save sent them.
            JSONObject personal = new JSONObject(script.call("GET", "/v1/users/" + userId + "/personal", null));
            assertEquals("Ada", personal.getString("first_name"));
            assertEquals("1 Main St", personal.getJSONObject("shipping_address").getString("address_line_one"));
            // The new email is checked in LanravoUserPreferences, which shows the locally stored
            // user was updated after the save.
            assertEquals("ada@example.org", LanravoUserPreferences.instance(home).getUser().getEmail());
        } finally {
            server.destroy();
        }
    }

    /**
     * The cast assumes the id names an EditText.
     */
    private static String text(View screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /**
     * Forty steps is the fixed amount each action is given to finish before the next lookup.
     */
    private static void settle(ExampleDevice device) throws Exception {
        for (int i = 0; i < 40; i++) {
            device.step();
        }
    }
}
