/*
 * Checks that a two-finger pinch on a DirectedScrollView scales its DirectedScrollViewChild up to
 * the maximum zoom and no further. The views come from their React view managers, using a
 * ThemedReactContext built over a Robolectric activity. The touch helper builds multi-pointer
 * MotionEvents with explicit pointer ids and coordinates. Events go to dispatchTouchEvent in the
 * order a real gesture produces them: first finger down, second finger down, then moves.
 */
package com.lanravo.util.rnds;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectedScrollViewPinchTest {

    @Test
    public void pinchOutZoomsTheContentUpToTheMaximumZoom() {
        // setup() runs the activity through create, start and resume before the React context
        // wraps it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemedReactContext context = new ThemedReactContext(new ReactApplicationContext(activity), activity);
        DirectedScrollViewManager manager = new DirectedScrollViewManager();
        DirectedScrollView scrollView = manager.createViewInstance(context);
        manager.setMaximumZoomScale(scrollView, 2f);
        // With bouncesZoom off, the test expects the scale to rest at exactly the maximum of 2
        // right after the moves.
        manager.setBouncesZoom(scrollView, false);
        DirectedScrollViewChild content = new DirectedScrollViewChildManager().createViewInstance(context);
        // The content is 1000 by 1000 px inside a 500 by 500 px viewport.
        scrollView.addView(content, new FrameLayout.LayoutParams(1000, 1000));
        int size = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY);
        scrollView.measure(size, size);
        scrollView.layout(0, 0, 500, 500);

        // Two fingers 283 px apart spread to 1131 px, a pinch well past the maximum of 2.
        scrollView.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 150, 150));
        // The second finger goes down at (350, 350). Pointer index 1 is shifted into the action
        // bits, so the event reads as ACTION_POINTER_DOWN for that pointer.
        scrollView.dispatchTouchEvent(touch(10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 150, 350, 350));
        for (int step = 1; step <= 10; step++) {
            // Each step moves both fingers 30 px outward on each axis, 20 ms apart. After ten
            // steps the gap is four times the starting gap, twice the maximum zoom.
            scrollView.dispatchTouchEvent(touch(10 + 20 * step, MotionEvent.ACTION_MOVE, 150 - 30 * step, 150 - 30 * step, 350 + 30 * step, 350 + 30 * step));
        }

        // The scale is checked on both axes, with a tolerance of 0.001.
        assertEquals(2f, content.getScaleX(), 0.001f);
        assertEquals(2f, content.getScaleY(), 0.001f);
    }

    /**
     * xy holds one x, y pair per pointer, so an odd trailing value is dropped. Pointer i gets id
     * i, which matches the pointer index placed in the action bits.
     */
    private static MotionEvent touch(long time, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // downTime is 0 for every event and eventTime is the given time. The arguments after the
        // coordinates are meta state, buttons, x and y precision of 1, then device, edge flags,
        // source and flags, all 0.
        return MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
