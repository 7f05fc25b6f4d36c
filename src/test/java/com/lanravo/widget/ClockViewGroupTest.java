/*
 * Checks that every digit of a ClockViewGroup loads both its upper and lower drawables from the
 * app resources. The upper half must have a nonzero height, and both halves must have the same
 * width.
 */
package com.lanravo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClockViewGroupTest {

    @Test
    public void loadsBothHalvesOfEveryDigit() {
        // A null AttributeSet builds the view with its default attributes, as when it is created
        // without XML.
        ClockViewGroup clock = new ClockViewGroup(RuntimeEnvironment.getApplication(), null);
        Resources res = clock.getResources();

        // mDigits is read directly, which works because this test is in the same package as
        // ClockViewGroup.
        for (ClockDigitView.Digit digit : clock.mDigits) {
            Drawable top = digit.getDrawableUpper(res);
            Drawable bottom = digit.getDrawableLower(res);
            assertTrue(top.getIntrinsicHeight() > 0);
            assertEquals(top.getIntrinsicWidth(), bottom.getIntrinsicWidth());
        }
    }
}
