/*
 * Drives the help and support screens end to end under Robolectric, against a server process that
 * StandInServer starts and the finally block destroys. The single test resets tutorials from the
 * help menu, reads the FAQ, files one ticket through the save-account flow and a second through
 * the "ContactUs" destination, then replies in a ticket thread. Each result is checked on the
 * server through HomeScript calls. The device and home fields are set at the start of the test,
 * and every helper depends on them: run and await advance the device in steps of 50 ms, and
 * tapItem sends a touch to a help menu row.
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.ContactUsFragment;
import com.lanravo.fragment.FAQFragment;
import com.lanravo.fragment.HelpFragment;
import com.lanravo.fragment.SupportMessageDetailsFragment;
import com.lanravo.fragment.SupportMessagesFragment;
import com.lanravo.react.LanravoAPIManagerModule;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.LanravoUserPreferences;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    /**
     * Assigned before any helper runs, because run, await and tapItem all step this device and
     * would throw on null otherwise.
     */
    private ExampleDevice device;
    private HomeActivity home;

    @Test
    public void aPlayerResetsTutorialsReadsTheFaqFilesATicketAndRepliesToIt() throws Exception {
        Process server = StandInServer.start();
        try {
            device = new ExampleDevice();
            home = device.launchToHome();
            String userId = LanravoUserPreferences.instance(home).getUser().getId();
            HomeScript script = new HomeScript(home);

            // Setting the flag to true first lets the assertion after the first row's tap show
            // that the tap cleared it.
            LanravoUserPreferences.instance(home).setSeenTicketz(true);
            home.onNavItemSelected(R.id.menu_help, new HashMap<String, Integer>());
            HelpFragment help = await(HelpFragment.class);
            // Row 0 of the help menu is the one that clears the seen flag, as the next assertion
            // requires.
            tapItem(help, 0);
            assertFalse(LanravoUserPreferences.instance(home).hasSeenTicketz());
            tapItem(help, 1);
            FAQFragment faq = await(FAQFragment.class);
            Spinner subjects = faq.getView().findViewById(R.id.skz_faq_spinner);
            // run(1000) is 20 device steps, which gives the FAQ subjects time to load before the
            // spinner's selection is read.
            run(1000);
            assertEquals("Playing", subjects.getSelectedItem());
            WebView body = faq.getView().findViewById(R.id.skz_faq_context_body);
            // Nothing is rendered under Robolectric, so the FAQ text is checked in the HTML last
            // handed to the WebView, read through its shadow.
            assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("The higher score wins"));

            // A guest has no email: contacting support goes through the JS's save-account flow.
            faq.getView().findViewById(R.id.skz_contact_custom_service).performClick();
            run(1500);
            // The test does the email PATCH itself and then reports the flow finished, as the JS
            // would, so that Contact Us opens for a user who now has an email.
            saveEmail(userId, "p@example.com");
            react().getNativeModule(LanravoModule.class).saveAccountFlowDidFinish();
            ContactUsFragment contact = await(ContactUsFragment.class);
            run(500);
            ((EditText) contact.getView().findViewById(R.id.ticket_text)).setText("My prize is missing");
            contact.getView().findViewById(R.id.skz_contact_us_send_button).performClick();
            // The send press is followed by 20 steps and a confirmation dialog, and the ticket is
            // only checked after that dialog's positive button is clicked.
            run(1000);
            ((AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            run(500);
            // The first ticket in the server's list is expected to carry the subject "Account",
            // even though the test only typed a message body.
            JSONArray tickets = new JSONArray(script.call("GET", "/v1/users/" + userId + "/support_tickets", null));
            assertEquals("Account", tickets.getJSONObject(0).getString("subject"));

            // The JS can open Contact Us with a mapping that names no player to report.
            WritableNativeMap extras = new WritableNativeMap();
            extras.putString("initialText", "My match froze");
            // The second argument is null and the extras carry only initialText, so no player is
            // named for the report.
            home.gotoDestination("ContactUs", null, extras);
            contact = await(ContactUsFragment.class);
            run(500);
            ((EditText) contact.getView().findViewById(R.id.ticket_text)).setText("My match froze");
            contact.getView().findViewById(R.id.skz_contact_us_send_button).performClick();
            run(1000);
            ((AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            run(500);
            tickets = new JSONArray(script.call("GET", "/v1/users/" + userId + "/support_tickets", null));
            // Two tickets now: the "Account" one filed above and this one.
            assertEquals(2, tickets.length());

            home.onNavItemSelected(R.id.menu_help, new HashMap<String, Integer>());
            // The menu shows support messages once the refreshed user has them: the player comes
            // back from the FAQ.
            tapItem(await(HelpFragment.class), 1);
            await(FAQFragment.class);
            // Back from the FAQ to the help menu, whose row 3 is expected to list support messages
            // by this point.
            home.onBackPressed();
            tapItem(await(HelpFragment.class), 3);
            SupportMessagesFragment messages = await(SupportMessagesFragment.class);
            run(1000);
            RecyclerView list = messages.getView().findViewById(R.id.skz_messages_holder);
            // The first child of the message list opens the details of that ticket.
            list.getChildAt(0).performClick();
            SupportMessageDetailsFragment details = await(SupportMessageDetailsFragment.class);
            run(1000);
            RecyclerView thread = details.getView().findViewById(R.id.skz_support_messages_list);
            // Before the reply the thread holds exactly one message, the ticket's own text.
            assertEquals(1, thread.getAdapter().getItemCount());
            View reply = details.getView().findViewById(R.id.support_message_reply_button);
            // Reply is clicked twice: once before the reply text is set and once after. The server
            // check below follows the second click.
            reply.performClick();
            ((EditText) details.getView().findViewById(R.id.skz_reply_content)).setText("Still missing");
            reply.performClick();
            run(1000);
            JSONArray comments = new JSONArray(script.call("GET", "/v1/users/" + userId + "/support_tickets/"
                    + tickets.getJSONObject(0).getString("id") + "/comments", null));
            // Index 1 because the thread held one message before the reply, so the reply should be
            // the second comment of the first ticket.
            assertEquals("Still missing", comments.getJSONObject(1).getString("message"));
        } finally {
            server.destroy();
        }
    }

    /** Saves the account's email as the JS's save-account flow does (a PATCH, which fetch can send). */
    private void saveEmail(String userId, String email) throws Exception {
        // A one-element array lets the anonymous callback store the token. token[0] is read right
        // after fetchAuthCredential returns, so the callback must already have run; if it has not,
        // the header becomes "Bearer null".
        final String[] token = new String[1];
        react().getNativeModule(LanravoAPIManagerModule.class).fetchAuthCredential(new Callback() {
            @Override
            public void invoke(Object... args) {
                token[0] = (String) args[0];
            }
        });
        // The JSON body is built by concatenation, so the email must contain no quotes or
        // backslashes.
        Request patch = new Request.Builder().url("http://localhost:" + StandInServer.PORT + "/v1/users/" + userId)
                .header("Authorization", "Bearer " + token[0])
                .patch(RequestBody.create(MediaType.parse("application/json"), "{\"email\":\"" + email + "\"}")).build();
        assertEquals(200, new OkHttpClient().newCall(patch).execute().code());
    }

    private ReactContext react() {
        // Native modules are reached through the home activity's current React context.
        return home.getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * Each pass adds 50 to i, so millis becomes ceil(millis / 50) steps. For example, run(1000) is
     * 20 steps, run(30) is 1 step and run(0) is none.
     */
    private void run(long millis) throws Exception {
        for (long i = 0; i < millis; i += 50) {
            device.step();
        }
    }

    /**
     * Each round steps the device once, then returns the first fragment of the type that is both
     * resumed and has a view. After 200 rounds it fails with the fragment list and the back stack
     * size. It always steps at least once, even if the fragment is already shown.
     */
    private <T extends Fragment> T await(Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            device.step();
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed() && f.getView() != null) {
                    return type.cast(f);
                }
            }
        }
        throw new AssertionError("No " + type.getSimpleName() + " " + home.getSupportFragmentManager().getFragments()
                + " " + home.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** Taps a row of the help menu as a finger does. */
    private void tapItem(HelpFragment help, int position) throws Exception {
        // 300 ms is 6 steps, so the menu can lay out its rows before a child is read.
        run(300);
        RecyclerView menu = help.getView().findViewById(R.id.help_menu_recycler);
        // getChildAt indexes laid-out children, which matches the adapter position only while the
        // menu sits at its top.
        View row = menu.getChildAt(position);
        // The centre of the row in the menu's coordinates, the point where the touch lands.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart by event time, which the RecyclerView
        // treats as a tap on that row.
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
