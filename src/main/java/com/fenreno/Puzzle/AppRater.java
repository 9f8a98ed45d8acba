/*
 * Keeps a launch count and a stop flag in a private preferences file and, once the count is due,
 * shows an alert whose Rate and Never answers set that flag. Each call to app_launched counts one
 * launch. A set flag makes later calls return before counting, so nothing changes after the user
 * has rated the app or answered never.
 */
package com.fenreno.Puzzle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches in its own preferences. From LAUNCHES_UNTIL_PROMPT on, every launch asks the
 * user to rate the app, until the user rates it or answers never.
 */
public class AppRater {

    /**
     * With 5, calls one to four only raise the count, and the fifth call is the first that is not
     * below it and so shows the dialog.
     */
    final static int LAUNCHES_UNTIL_PROMPT = 5;

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false))
            return;

        int launch_count = prefs.getInt("launch_count", 0) + 1;
        // The count is committed before the threshold check, so it keeps rising past 5 and every
        // later call shows the dialog again until the flag is set.
        prefs.edit().putInt("launch_count", launch_count).commit();
        if (launch_count < LAUNCHES_UNTIL_PROMPT)
            return;

        final String app_name = context.getString(R.string.app_name);
        new AlertDialog.Builder(context)
                .setTitle(app_name)
                .setMessage("If you enjoy " + app_name + ", please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                        prefs.edit().putBoolean("dontshowagain", true).commit();
                    }
                })
                // Later only closes the dialog, so the next launch asks again.
                .setNeutralButton("Later", null)
                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).commit();
                    }
                })
                .show();
    }
}
