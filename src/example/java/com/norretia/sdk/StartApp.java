/*
 * Launches the app through AppLauncher, which follows each started activity to the last, and lists
 * the words on each button of that screen. The press system property picks a button by its exact
 * text. That button is clicked, and the latest dialog, if it is showing, is printed with its title
 * and two buttons.
 */
package com.norretia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints the screen it reached with its buttons' words.
 * With -Dpress=WORD it then presses that button and prints the dialog that opens, if any.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = AppLauncher.launch();
        System.out.println("Screen: " + screen.getClass().getName());
        // Expects the content view's first child to be a ViewGroup whose children are all Buttons;
        // any other child makes the cast below fail.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Without -Dpress the default is empty, so only the listing runs.
        String press = System.getProperty("press", "");
        Button pressed = null;
        for (int n = 0; n < buttons.getChildCount(); n++) {
            Button button = (Button) buttons.getChildAt(n);
            System.out.println("  [" + button.getText() + "]");
            // Exact, case-sensitive match; if two buttons share the text, the later one is
            // pressed.
            if (button.getText().toString().equals(press)) {
                pressed = button;
            }
        }
        if (press.isEmpty()) {
            return;
        }
        if (pressed == null) {
            System.out.println("No button reads " + press);
            return;
        }
        System.out.println("Pressed [" + press + "]");
        pressed.performClick();
        AppLauncher.idle();
        AlertDialog dialog = AppLauncher.latestDialog();
        // latestDialog may be one opened earlier, so a dialog that is no longer showing counts as
        // none.
        if (dialog == null || !dialog.isShowing()) {
            System.out.println("No dialog opened");
            return;
        }
        System.out.println("Dialog: " + shadowOf(dialog).getTitle());
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            System.out.println("  [" + dialog.getButton(which).getText() + "]");
        }
    }
}
