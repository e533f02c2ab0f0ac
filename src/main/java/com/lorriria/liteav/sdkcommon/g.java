package com.lorriria.liteav.sdkcommon;

import android.content.Context;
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
final class g {

    // highlight color (red)
    private final int p = 0xffff0000;

    /**
     * Receives the position of each spinner selection that has a view.
     */
    final a o;
    final Context c;
    final ArrayAdapter<String> e;
    final Handler d;

    WindowManager f;
    View g;
    ScrollView k;
    TextView h_2;
    TextView i;
    Spinner j;
    /**
     * Text of the last selected spinner item.
     */
    String l;
    /**
     * True while the panel view is added to the window manager.
     */
    private boolean q = false;

    /**
     * Full panel height in px. When m is set, half is used, e.g. 1920 gives 960.
     */
    int n = 1920;
    boolean m = false;

    final DisplayMetrics a = new DisplayMetrics();
    final WindowManager.LayoutParams b = new WindowManager.LayoutParams();

    public interface a {
        void a(int position);
    }

    // drag
    final class b implements View.OnTouchListener {
        private int b;
        private int c;

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    b = (int)event.getRawX();
                    c = (int)event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - b;
                    int movedY = nowY - c;
                    g.this.b.x = g.this.b.x + movedX;
                    g.this.b.y = g.this.b.y + movedY;

                    // Keep the latest raw position so the next MOVE adds only the movement since
                    // this event.
                    b = nowX;
                    c = nowY;

                    // The panel is never dragged past the left or top edge.
                    g.this.b.x = Math.max(g.this.b.x, 0);
                    g.this.b.y = Math.max(g.this.b.y, 0);

                    // True whenever x > 0, so the width shrinks to what is left of the screen. For
                    // example, 1080 px wide with x = 200 gives 880.
                    if (g.this.b.x + a.widthPixels > a.widthPixels) {
                        g.this.b.width = a.widthPixels - g.this.b.x;
                    } else {
                        g.this.b.width = a.widthPixels;
                    }
                    g.this.b.height = n;
                    if (m)  {
                        g.this.b.height = n / 2;
                    }

                    // Keep the bottom on screen. For example, heightPixels 1920, y 300 and height
                    // 1920 give 1620.
                    if (g.this.b.y + g.this.b.height > a.heightPixels) {
                        g.this.b.height = a.heightPixels - g.this.b.y;
                    }

                    ViewGroup.LayoutParams params = k.getLayoutParams();
                    // The scroll view height follows the new panel height before the window layout
                    // is updated.
                    params.height = g.this.b();
                    k.setLayoutParams(params);
                    f.updateViewLayout(view, g.this.b);
                    break;
            }
            // Runs on every event, including each MOVE. Returning false lets the view's own touch
            // handling run too.
            view.performClick();
            return false;
        }
    }

    final class c implements AdapterView.OnItemSelectedListener {
        @Override
        public final void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // The selected view can be null. Then nothing is recolored, recorded or reported.
            if (arg1 == null) {
                return;
            }
            ((TextView)(arg1)).setTextColor(p);
            l = e.getItem(arg2);
            o.a(arg2);
        }
        @Override
        public final void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    public g(Context context, a listener) {
        super();
        this.c = context;
        this.o = listener;
        this.e = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        // Bound to the main looper, so posted work runs on the UI thread whatever the caller's
        // thread.
        this.d = new Handler(Looper.getMainLooper());

        // Window params: full screen width from the display metrics, height n, top-left origin.
        this.f = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.f.getDefaultDisplay().getMetrics(this.a);
        this.b.width = this.a.widthPixels;
        this.b.height = this.n;
        this.b.gravity = Gravity.TOP | Gravity.LEFT;
        this.b.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.b.format = PixelFormat.TRANSLUCENT;

        // Panel: title, spinner, then the log text in a scroll view of height b().
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        this.h_2 = new TextView(context);
        panel.addView(this.h_2);
        this.j = new Spinner(context);
        this.j.setAdapter(this.e);
        this.j.setOnItemSelectedListener(new c());
        panel.addView(this.j);
        this.i = new TextView(context);
        this.k = new ScrollView(context);
        this.k.addView(this.i);
        panel.addView(this.k, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, b()));
        panel.setOnTouchListener(new b());
        this.g = panel;
    }

    /**
     * Adds or removes the view only when the state changes, so repeated calls never add the same
     * view twice.
     */
    public final void a(boolean attached) {
        if (attached == this.q) {
            return;
        }
        if (attached)  {
            this.f.addView(this.g, this.b);
        } else {
            this.f.removeView(this.g);
        }
        this.q = attached;
    }

    public final void a(final String text) {
        if (i != null) {
            i.setText(text);
        }

        // Scrolling is posted so it runs after the new text has been laid out.
        d.post(new Runnable() {
            @Override
            public void run() {
                ScrollView scroller = k;
                if (scroller != null) {
                    scroller.fullScroll(View.FOCUS_DOWN);
                }
            }
        });
    }

    public final void b(final String text) {
        if (h_2 != null) {
            h_2.setText(text);
        }
    }

    final void a() {
        if (j != null) {
            TextView item = (TextView) (j.getSelectedView());
            if (item != null) {
                item.setTextColor(p);
            }
        }
    }

    // dp to px
    final int a(int dp) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 is 27.5 + 0.5, giving 28.
        return (int)(dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    // height left for the scroll view inside the panel
    final int b() {
        // Takes 250 dp off the panel height and never goes below 0. For example, at density 2 a
        // height of 1920 gives 1920 - 460 - 40 = 1420.
        return Math.max(b.height - a(230) - a(20), 0);
    }
}
