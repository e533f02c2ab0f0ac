/*
 * Drives the overlay panel under Robolectric: it builds a panel for a plain activity with a
 * listener that prints positions and fills the adapter with three items. It then attaches the
 * panel, sets title and log, selects an item and drags the panel twice by its title. After each
 * step it prints the title, the selected item and its colour, the log and the window's position
 * and size. settle idles the main looper after each change, so posted updates show before anything
 * is printed.
 */
package com.lorriria.liteav.sdkcommon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Runs the overlay panel under Robolectric: creates it for an activity with a listener, fills the
 * spinner, shows it, sets a title and log text, selects an item, drags it, and prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelExample {

    /**
     * Runs main-looper tasks due within the next 100 ms, including delayed ones that idle() alone
     * would not run.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Drags the panel by its title, (100, 5) in the panel, by (dx, dy). */
    static void drag(OverlayPanel panel, int dx, int dy) {
        // All three events share one down time; the move and the up follow 16 and 32 ms later.
        long now = SystemClock.uptimeMillis();
        panel.panelView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 5, 0));
        panel.panelView.dispatchTouchEvent(MotionEvent.obtain(now, now + 16, MotionEvent.ACTION_MOVE, 100 + dx, 5 + dy, 0));
        panel.panelView.dispatchTouchEvent(MotionEvent.obtain(now, now + 32, MotionEvent.ACTION_UP, 100 + dx, 5 + dy, 0));
        settle();
    }

    private static void print(OverlayPanel panel) {
        // null while the spinner shows no item.
        TextView selected = (TextView) panel.spinner.getSelectedView();
        System.out.println("  title: " + panel.titleView.getText());
        System.out.println("  spinner: " + panel.adapter.getCount() + " items, showing "
                + (selected == null ? "nothing" : selected.getText() + String.format(" in #%08x", selected.getCurrentTextColor())));
        System.out.println("  log: " + panel.logView.getText().toString().replace("\n", " | "));
        System.out.println("  window: x=" + panel.layoutParams.x + " y=" + panel.layoutParams.y + " "
                + panel.layoutParams.width + "x" + panel.layoutParams.height
                + " on a " + panel.displayMetrics.widthPixels + "x" + panel.displayMetrics.heightPixels
                + " screen; log area " + panel.scrollView.getLayoutParams().height + " px high");
    }

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so it can host the panel.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener gets the selected position; selecting 720p below should print 1.
        OverlayPanel panel = new OverlayPanel(activity, position -> System.out.println("listener got item " + position));
        panel.adapter.add("1080p");
        panel.adapter.add("720p");
        panel.adapter.add("540p");
        panel.setAttached(true);
        panel.setTitle("播放器日志");
        panel.setLog("connect ok\nfirst frame in 320 ms");
        settle();
        System.out.println("shown:");
        print(panel);

        panel.spinner.setSelection(1);
        settle();
        System.out.println("after selecting 720p:");
        print(panel);

        drag(panel, 60, 120);
        System.out.println("after dragging its title by (60, 120):");
        print(panel);

        // Moves the panel beyond the top left corner; the print shows where the panel's own code
        // puts it.
        drag(panel, -200, -300);
        System.out.println("after dragging it by (-200, -300), past the top left corner:");
        print(panel);
        // Detaches the panel so it does not outlive the test.
        panel.setAttached(false);
    }
}
