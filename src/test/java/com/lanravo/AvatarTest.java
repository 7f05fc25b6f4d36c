/*
 * Checks that picking a picture on the EditProfile screen changes the user's avatar. The screen is
 * opened through LanravoModule. The pick request started by the avatar button is answered with a
 * small JPEG written to a temp file. After Next, the avatar URL held in the user preferences must
 * differ from the one before and end in .jpg.
 */
package com.lanravo;

import static com.lanravo.BalanceTest.settle;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.StandInServer;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    @Test
    public void aPickedPictureIsUploadedAsTheNewAvatar() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            // The URL before the change is kept to show that the upload replaced it.
            String avatar = LanravoUserPreferences.instance(home).getUser().getAvatarUrl();
            home.getReactInstanceManager().getCurrentReactContext().getNativeModule(LanravoModule.class)
                    .gotoDestination("EditProfile", null, null);
            settle(device);

            home.findViewById(R.id.skz_avatar_choose).performClick();
            // Robolectric records the activity started for a result instead of launching it; its
            // intent is passed back with the result so the result matches the request.
            Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
            File picture = File.createTempFile("picture", ".jpg");
            // A blank 8x8 RGB image is enough to give a valid JPEG file to upload.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
            shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // Ten settle rounds, 200 steps in all, let the picked image be handled before Next is
            // tapped.
            for (int i = 0; i < 10; i++) {
                settle(device);
            }
            home.findViewById(R.id.skz_btn_next).performClick();
            settle(device);
            settle(device);

            String uploaded = LanravoUserPreferences.instance(home).getUser().getAvatarUrl();
            assertNotEquals(avatar, uploaded);
            // The URL itself is the failure message, so a wrong value shows in the report.
            assertTrue(uploaded, uploaded.endsWith(".jpg"));
        } finally {
            server.destroy();
        }
    }
}
