/*
 * Builds a vertical panel with a title, a spinner and a scrolling log, and shows it as its own
 * window through the window manager once setAttached(true) is called. One
 * WindowManager.LayoutParams object is the shared state: the constructor sizes it to the screen
 * width and panelHeight, DragListener moves and resizes it on each finger move, and
 * scrollViewHeight derives the log area's height from it. A spinner selection colors the chosen
 * row red, stores its string in selectedItem and passes its position to the SelectionListener.
 */
package com.lorriria.liteav.sdkcommon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Overlay panel added through the window manager: draggable, with a log view,
 * a title view and a selection spinner.
 */
final class OverlayPanel {

    // highlight color (red)
    private final int highlightColor = Color.RED;

    /**
     * Told the position of each spinner selection that arrives with an item view.
     */
    final SelectionListener listener;
    final Context context;
    final ArrayAdapter<String> adapter;
    /**
     * Bound to the main looper; setLog posts its scroll-to-bottom here.
     */
    final Handler handler;

    WindowManager windowManager;
    View panelView;
    ScrollView scrollView;
    TextView titleView;
    TextView logView;
    Spinner spinner;
    String selectedItem;
    /**
     * Mirrors whether panelView is currently added to the window manager.
     */
    private boolean viewAttached = false;

    /**
     * Full panel height in px. When halfHeight is set, half is used, e.g. 1920 gives 960.
     */
    int panelHeight = 1920;
    /**
     * Read only by DragListener, so changing it takes effect at the next drag move, not at once;
     * the constructor always starts at the full panelHeight.
     */
    boolean halfHeight = false;

    /**
     * Filled once in the constructor; every drag clamps against these screen sizes.
     */
    final DisplayMetrics displayMetrics = new DisplayMetrics();
    final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    public interface SelectionListener {
        void onSelected(int position);
    }

    // drag
    final class DragListener implements View.OnTouchListener {
        /**
         * Raw screen position of the previous event, so each move applies only the distance
         * travelled since then.
         */
        private int lastX;
        private int lastY;

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int)event.getRawX();
                    lastY = (int)event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - lastX;
                    int movedY = nowY - lastY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;

                    // Taken from the finger, not from the clamped window position, so after the
                    // panel is pushed against the top or left edge it moves back as soon as the
                    // finger turns around.
                    lastX = nowX;
                    lastY = nowY;

                    layoutParams.x = Math.max(layoutParams.x, 0);
                    layoutParams.y = Math.max(layoutParams.y, 0);

                    // Since x is at least 0 here, this holds whenever x > 0, and the width then
                    // shrinks so the right edge stays at the screen edge, e.g. a 1080 px screen
                    // with x = 200 gives width 880.
                    if (layoutParams.x + displayMetrics.widthPixels > displayMetrics.widthPixels) {
                        layoutParams.width = displayMetrics.widthPixels - layoutParams.x;
                    } else {
                        layoutParams.width = displayMetrics.widthPixels;
                    }
                    layoutParams.height = panelHeight;
                    if (halfHeight)  {
                        layoutParams.height = panelHeight / 2;
                    }

                    // Cuts the height so the window ends at the screen bottom, e.g. heightPixels
                    // 2340 and y = 1000 turn 1920 into 1340.
                    if (layoutParams.y + layoutParams.height > displayMetrics.heightPixels) {
                        layoutParams.height = displayMetrics.heightPixels - layoutParams.y;
                    }

                    // The log area is resized from the new window height before the window itself
                    // is updated, so both change in the same layout pass.
                    ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                    params.height = scrollViewHeight();
                    scrollView.setLayoutParams(params);
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
            }
            view.performClick();
            return false;
        }
    }

    final class SpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // With no item view, nothing is colored or recorded and the listener is not called.
            if (view == null) {
                return;
            }
            ((TextView) view).setTextColor(highlightColor);
            // Colors the row, then records the adapter's string at that position, then notifies
            // the listener, in that order.
            selectedItem = adapter.getItem(position);
            listener.onSelected(position);
        }
        @Override
        public final void onNothingSelected(AdapterView<?> parent) {
        }
    }

    public OverlayPanel(Context context, SelectionListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        this.handler = new Handler(Looper.getMainLooper());

        // Window params: full screen width from the display metrics, height panelHeight, top-left
        // origin.
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
        this.layoutParams.width = this.displayMetrics.widthPixels;
        this.layoutParams.height = this.panelHeight;
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // FLAG_NOT_FOCUSABLE keeps the window from taking key input focus; TRANSLUCENT gives it a
        // pixel format with transparency.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;

        // Panel: title, spinner, then the log text in a scroll view of height scrollViewHeight().
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        this.titleView = new TextView(context);
        panel.addView(this.titleView);
        this.spinner = new Spinner(context);
        this.spinner.setAdapter(this.adapter);
        this.spinner.setOnItemSelectedListener(new SpinnerListener());
        panel.addView(this.spinner);
        this.logView = new TextView(context);
        this.scrollView = new ScrollView(context);
        this.scrollView.addView(this.logView);
        // scrollViewHeight() reads layoutParams.height, so it must run after the height is set
        // above; with 1920 px and density 3 it gives 1920 − 690 − 60 = 1170 px.
        panel.addView(this.scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scrollViewHeight()));
        // The listener sits on the same view that is added to the window, so the view DragListener
        // passes to updateViewLayout is panelView.
        panel.setOnTouchListener(new DragListener());
        this.panelView = panel;
    }

    public final void setAttached(boolean attached) {
        // Asking for the current state again is a no-op, since the window manager fails on adding
        // a view it already holds or removing one it does not.
        if (attached == this.viewAttached) {
            return;
        }
        if (attached)  {
            this.windowManager.addView(this.panelView, this.layoutParams);
        } else {
            this.windowManager.removeView(this.panelView);
        }
        // Set only after the call returns, so if addView or removeView throws, the flag keeps its
        // old value.
        this.viewAttached = attached;
    }

    /**
     * Replaces the whole log text; the scroll to the bottom is posted rather than done now so it
     * runs after the new text is laid out and the scroll range includes it.
     */
    public final void setLog(final String text) {
        if (logView != null) {
            logView.setText(text);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                ScrollView scroller = scrollView;
                if (scroller != null) {
                    scroller.fullScroll(View.FOCUS_DOWN);
                }
            }
        });
    }

    public final void setTitle(final String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    final void highlightSelected() {
        if (spinner != null) {
            // getSelectedView gives null while no item view is shown, e.g. with an empty adapter,
            // and then nothing changes.
            TextView item = (TextView) spinner.getSelectedView();
            if (item != null) {
                item.setTextColor(highlightColor);
            }
        }
    }

    // dp to px
    final int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative dp, e.g. 230 dp
        // at density 2.625 is 603.75 + 0.5, giving 604.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // height left for the scroll view inside the panel
    final int scrollViewHeight() {
        // Window height less 230 dp and 20 dp, floored at 0; at density 3 a halved 960 px panel
        // leaves 960 − 690 − 60 = 210 px.
        return Math.max(layoutParams.height - dpToPx(230) - dpToPx(20), 0);
    }
}
