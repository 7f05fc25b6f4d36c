/*
 * Drives RecyclerItemClickListener with synthetic touch events on a laid-out RecyclerView of three
 * 100 px rows and records which callbacks fire. Each callback appends an entry such as "down 1" to
 * events. Each test compares the whole list, so both the set of callbacks and their order are
 * fixed. setUp measures and lays out the list before any touch, because until layout there are no
 * row views for a touch to land on.
 */
package com.lanravo.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerItemClickListenerTest {
    /**
     * The listener built in setUp and the assertions share this log. JUnit makes a new test
     * instance for each test, so the log starts empty each time.
     */
    private final List<String> events = new ArrayList<>();
    private RecyclerView list;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Rows 100 px high in a 300 px list put y 0–99 on row 0, 100–199 on row 1 and
                // 200–299 on row 2.
                row.setLayoutParams(new RecyclerView.LayoutParams(200, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Each of the three callbacks logs its name and the adapter position it was given.
        list.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.BaseItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                events.add("click " + position);
            }

            @Override
            public void onTouchDown(View view, int position) {
                events.add("down " + position);
            }

            @Override
            public void isSwipeOutside(View currentView, int position) {
                events.add("out " + position);
            }
        }));
        // Exactly 200 by 300 px, so all three rows are laid out and on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 300);
    }

    /**
     * Sends one single-pointer event at x 50, which is inside every row's 200 px width. The event
     * is recycled after dispatch because MotionEvent.obtain takes it from a shared pool.
     */
    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void releaseOnTheTouchedRowIsAClick() {
        // y 150 falls in row 1 (100–199), so the press and the release both hit row 1.
        touch(MotionEvent.ACTION_DOWN, 150);
        touch(MotionEvent.ACTION_UP, 150);

        assertEquals("[down 1, click 1]", events.toString());
    }

    @Test
    public void releaseAfterSwipingOffTheRowIsNoClick() {
        touch(MotionEvent.ACTION_DOWN, 150);
        // Moving to y 250 takes the finger from row 1 onto row 2. The expected log then reports
        // "out" for the row first touched, and the release gives no click.
        touch(MotionEvent.ACTION_MOVE, 250);
        touch(MotionEvent.ACTION_UP, 250);

        assertEquals("[down 1, out 1]", events.toString());
    }
}
