/*
 * Runs Main under Robolectric to check the rating prompt. launches() builds the activity the given
 * number of times and counts the new entries in Robolectric's list of shown dialogs. answer()
 * clicks one button of the latest alert. Preferences persist across launches within one test, so
 * launch counts add up.
 */
package com.fenreno.Puzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class AppRaterTest {

    Main main;

    /** Launches Main the given number of times and tells how many dialogs those launches showed. */
    int launches(int count) {
        // Taking the difference rather than the total keeps dialogs from earlier launches out of
        // the result.
        int before = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < count; i++)
            main = Robolectric.buildActivity(Main.class).setup().get();
        return ShadowDialog.getShownDialogs().size() - before;
    }

    void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getButton(button).performClick());
        // Runs the work the click queued on the main looper, so the dialog has been dismissed
        // before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void asksFromTheSetLaunchAndRateOpensTheStore() {
        // Four launches stay below the threshold, and the fifth, counted alone, must show exactly
        // one dialog.
        assertEquals(0, launches(AppRater.LAUNCHES_UNTIL_PROMPT - 1));
        assertEquals(1, launches(1));
        assertEquals(main.getString(R.string.app_name), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fenreno.Puzzle", store.getDataString());
        // Rate set the flag, so three more launches show nothing.
        assertEquals(0, launches(3));
    }

    @Test
    public void laterAsksAgainAndNeverStops() {
        launches(AppRater.LAUNCHES_UNTIL_PROMPT);
        answer(DialogInterface.BUTTON_NEUTRAL);
        // Later left the flag unset, so the sixth launch asks again.
        assertEquals(1, launches(1));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, launches(3));
    }
}
