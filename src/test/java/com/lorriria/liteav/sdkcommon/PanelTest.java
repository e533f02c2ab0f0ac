package com.lorriria.liteav.sdkcommon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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
    private final List<Integer> selected = new ArrayList<>();
    private g panel;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        panel = new g(activity, selected::add);
        panel.e.add("1080p");
        panel.e.add("720p");
        panel.e.add("540p");
    }

    private int windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(panel.f)).getViews().size();
    }

    @Test
    public void showAndHideAddAndRemoveThePanelOnce() {
        int before = windows();
        panel.a(true);
        panel.a(true);
        assertEquals(before + 1, windows());

        panel.a(false);
        panel.a(false);
        assertEquals(before, windows());
    }

    @Test
    public void selectionColoursTheItemAndReachesTheListener() {
        panel.a(true);
        PanelExample.settle();

        panel.j.setSelection(2);
        PanelExample.settle();

        assertEquals(Integer.valueOf(2), selected.get(selected.size() - 1));
        assertEquals("540p", panel.l);
        assertEquals(0xffff0000, ((TextView) panel.j.getSelectedView()).getCurrentTextColor());
    }

    @Test
    public void dragMovesThePanelAndKeepsItOnScreen() {
        panel.a(true);
        int screenWidth = panel.a.widthPixels;
        int screenHeight = panel.a.heightPixels;

        PanelExample.drag(panel, 60, 120);
        assertEquals(60, panel.b.x);
        assertEquals(120, panel.b.y);
        assertEquals(screenWidth - 60, panel.b.width);
        assertEquals(screenHeight - 120, panel.b.height);
        assertEquals(panel.b(), panel.k.getLayoutParams().height);

        PanelExample.drag(panel, -200, -300);
        assertEquals(0, panel.b.x);
        assertEquals(0, panel.b.y);
        assertEquals(screenWidth, panel.b.width);
        assertEquals(screenHeight, panel.b.height);
    }
}
