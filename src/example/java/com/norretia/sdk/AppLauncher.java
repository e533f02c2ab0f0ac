package com.norretia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric as Android does: the Application is already made from the
 * manifest; the launcher activity starts, then each activity that the last one started.
 */
public final class AppLauncher {
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Starts the launcher and follows it to the activity where the chain stops. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            activity = start(intent);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Creates, starts and resumes the activity that intent names. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Destroys every activity started since the last call, latest first. */
    public static void destroyAll() {
        for (int n = started.size() - 1; n >= 0; n--) {
            started.get(n).pause().stop().destroy();
        }
        started.clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the dialog's button (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE). */
    public static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** Types account into the open sign-in dialog and presses its 登录. */
    public static void signIn(String account) {
        AlertDialog dialog = latestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(account);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    public static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** What was logged under tag since the test began, a line each. */
    public static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }
}
