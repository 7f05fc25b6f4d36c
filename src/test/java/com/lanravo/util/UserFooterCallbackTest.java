/*
 * Checks that UserFooterCallback.success stores the fetched user in LanravoUserPreferences. It
 * also checks that success sends exactly one UpdateUserSummary call to JS, with a null argument.
 */
package com.lanravo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReactApplicationContext;
import com.lanravo.Lanravo;
import com.lanravo.model.User;
import com.lanravo.react.LanravoReactPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserFooterCallbackTest {

    @Test
    public void aFetchedUserIsStoredAndTheHomeScreenIsToldToRefreshItsSummary() {
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Registers the app's native modules on the React context. getJSCalls then lists the calls
        // sent to JS, each as an array of the call name and its argument.
        react.initializeWithModules(new LanravoReactPackage().createNativeModules(react));
        LanravoUserPreferences prefs = new LanravoUserPreferences(RuntimeEnvironment.getApplication());
        // Only id and username are set in the JSON.
        User user = Lanravo.GSON.fromJson("{\"id\":\"u7\",\"username\":\"ann\"}", User.class);

        // The second argument to success is null here, and the assertions do not depend on it.
        new UserFooterCallback(prefs).success(user, null);

        assertEquals("ann", prefs.getUser().getUsername());
        assertEquals(1, react.getJSCalls().size());
        assertArrayEquals(new Object[] {"UpdateUserSummary", null}, react.getJSCalls().get(0));
    }
}
