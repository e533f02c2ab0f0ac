/*
 * Stores a portrait or landscape choice in a private preferences file and applies it to
 * activities. toggleOrientation only stores the opposite value, so a caller must then call
 * applyOrientation to change the screen.
 */
package com.norretia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

public final class OrientationUtil {
    private static final String SETTING_FILE_NAME = "settings";
    private static final String ORIENTATION_KEY   = "orientation";

    public static int getOrientation(Context context) {
        // With nothing stored, sensor landscape is returned, so on a fresh install the first
        // toggle stores portrait.
        return context.getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE).getInt(
                ORIENTATION_KEY,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public static void applyOrientation(Activity activity) {
        // Any stored value other than sensor portrait is applied as sensor landscape.
        if (getOrientation(activity) == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public static void toggleOrientation(Context context) {
        final int newOrientation;
        if (getOrientation(context) == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(ORIENTATION_KEY, newOrientation);
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
        // following getOrientation already sees the new value.
        editor.apply();
    }
}
