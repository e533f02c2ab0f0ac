/*
 * Robolectric tests for OverlayPanel, built on a resumed activity and loaded with three resolution
 * labels, with a listener that appends each reported position to selected. The tests check three
 * things: attaching or detaching twice changes the shadow window manager's view count only once,
 * selecting an item reaches the listener and colours it, and dragging moves the panel while
 * clamping it to the screen.
 */
package com.lorriria.liteav.sdkcommon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    /**
     * Each position the panel reports is appended here; the tests read only the last entry, so
     * earlier calls are not asserted.
     */
    private final List<Integer> selected = new ArrayList<>();
    private OverlayPanel panel;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        panel = new OverlayPanel(activity, selected::add);
        // Insertion order fixes positions 0, 1 and 2, so position 2 is "540p" in the selection
        // test.
        panel.adapter.add("1080p");
        panel.adapter.add("720p");
        panel.adapter.add("540p");
    }

    private int windows() {
        // Counts the views Robolectric's shadow window manager holds for the panel's window
        // manager, which lets attach and detach be seen as the count going up or down.
        return ((ShadowWindowManagerImpl) Shadow.extract(panel.windowManager)).getViews().size();
    }

    @Test
    public void showAndHideAddAndRemoveThePanelOnce() {
        // The check is relative to the starting count, so views that are already registered do not
        // affect it.
        int before = windows();
        panel.setAttached(true);
        panel.setAttached(true);
        assertEquals(before + 1, windows());

        panel.setAttached(false);
        panel.setAttached(false);
        assertEquals(before, windows());
    }

    @Test
    public void selectionColoursTheItemAndReachesTheListener() {
        panel.setAttached(true);
        PanelExample.settle();

        panel.spinner.setSelection(2);
        PanelExample.settle();

        assertEquals(Integer.valueOf(2), selected.get(selected.size() - 1));
        assertEquals("540p", panel.selectedItem);
        // The selected view is cast to TextView, so the panel must render each item as a TextView
        // and paint the chosen one Color.RED.
        assertEquals(Color.RED, ((TextView) panel.spinner.getSelectedView()).getCurrentTextColor());
    }

    @Test
    public void dragMovesThePanelAndKeepsItOnScreen() {
        panel.setAttached(true);
        int screenWidth = panel.displayMetrics.widthPixels;
        int screenHeight = panel.displayMetrics.heightPixels;

        PanelExample.drag(panel, 60, 120);
        assertEquals(60, panel.layoutParams.x);
        assertEquals(120, panel.layoutParams.y);
        // The panel is expected to fill from its corner to the right and bottom edges: on a 480 by
        // 800 display, width becomes 420 and height becomes 680.
        assertEquals(screenWidth - 60, panel.layoutParams.width);
        assertEquals(screenHeight - 120, panel.layoutParams.height);
        assertEquals(panel.scrollViewHeight(), panel.scrollView.getLayoutParams().height);

        // Whether this offset is added to the current position (60 - 200 = -140) or taken as a
        // target, both coordinates fall below zero and are expected to clamp to 0, with the size
        // back to the full screen.
        PanelExample.drag(panel, -200, -300);
        assertEquals(0, panel.layoutParams.x);
        assertEquals(0, panel.layoutParams.y);
        assertEquals(screenWidth, panel.layoutParams.width);
        assertEquals(screenHeight, panel.layoutParams.height);
    }
}
