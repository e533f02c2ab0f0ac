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

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Drags the panel by its title, (100, 5) in the panel, by (dx, dy). */
    static void drag(g panel, int dx, int dy) {
        long now = SystemClock.uptimeMillis();
        panel.g.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 5, 0));
        panel.g.dispatchTouchEvent(MotionEvent.obtain(now, now + 16, MotionEvent.ACTION_MOVE, 100 + dx, 5 + dy, 0));
        panel.g.dispatchTouchEvent(MotionEvent.obtain(now, now + 32, MotionEvent.ACTION_UP, 100 + dx, 5 + dy, 0));
        settle();
    }

    private static void print(g panel) {
        TextView selected = (TextView) panel.j.getSelectedView();
        System.out.println("  title: " + panel.h_2.getText());
        System.out.println("  spinner: " + panel.e.getCount() + " items, showing "
                + (selected == null ? "nothing" : selected.getText() + String.format(" in #%08x", selected.getCurrentTextColor())));
        System.out.println("  log: " + panel.i.getText().toString().replace("\n", " | "));
        System.out.println("  window: x=" + panel.b.x + " y=" + panel.b.y + " " + panel.b.width + "x" + panel.b.height
                + " on a " + panel.a.widthPixels + "x" + panel.a.heightPixels + " screen; log area " + panel.k.getLayoutParams().height + " px high");
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        g panel = new g(activity, position -> System.out.println("listener got item " + position));
        panel.e.add("1080p");
        panel.e.add("720p");
        panel.e.add("540p");
        panel.a(true);
        panel.b("播放器日志");
        panel.a("connect ok\nfirst frame in 320 ms");
        settle();
        System.out.println("shown:");
        print(panel);

        panel.j.setSelection(1);
        settle();
        System.out.println("after selecting 720p:");
        print(panel);

        drag(panel, 60, 120);
        System.out.println("after dragging its title by (60, 120):");
        print(panel);

        drag(panel, -200, -300);
        System.out.println("after dragging it by (-200, -300), past the top left corner:");
        print(panel);
        panel.a(false);
    }
}
