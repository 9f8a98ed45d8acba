/*
 * Checks the Utils helpers under Robolectric against a bare activity: stored strings and the
 * device id, hashing, random ranges, the date format, alert and loader dialogs, toasts, device
 * queries, calling and the soft keyboard. Robolectric shadows of the system services set the
 * network state and phone number and report soft-input visibility, so no real device is involved.
 */
package com.fenreno.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void storedValuesAndDeviceId() {
        // A key that was never saved reads as an empty string.
        assertEquals("", Utils.loadStringValue(activity, "name"));
        Utils.saveStringValue(activity, "name", "value");
        assertEquals("value", Utils.loadStringValue(activity, "name"));

        String id = Utils.getDeviceID(activity);
        // The id is 32 digits or capital letters and stays the same on a second call.
        assertTrue(id.matches("[0-9A-Z]{32}"));
        assertEquals(id, Utils.getDeviceID(activity));
    }

    @Test
    public void md5RandomAndDate() {
        assertEquals("5d41402abc4b2a76b9719d911017c592", Utils.md5("hello"));
        // This hash begins with zeros, which checks that leading zeros are kept in the
        // 32-character output.
        assertEquals("0000000018e6137ac2caab16074784a6", Utils.md5("jk8ssl"));
        for (int i = 0; i < 200; i++) {
            int below = Utils.getRandomInt(5);
            // getRandomInt(max, min) takes the upper bound first. Over 200 draws the lower bound
            // is inclusive and the upper bound exclusive.
            int between = Utils.getRandomInt(10, 3);
            assertTrue(below >= 0 && below < 5);
            assertTrue(between >= 3 && between < 10);
        }
        // The date is a four-digit year, then month and day joined by dots, then the time joined
        // by colons.
        assertTrue(Utils.getDateTime().matches("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void dialogs() {
        Utils.alert("A", "first", activity);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // A new alert closes the previous one, so only one shows at a time, and alertHide closes
        // the current one.
        Utils.alert("B", "second", activity);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertEquals("ok", second.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        Utils.alertHide();
        assertFalse(second.isShowing());

        Utils.showLoaderDialog("Head", "loading", activity);
        Dialog loader = ShadowDialog.getLatestDialog();
        // A second loader call while one is showing reuses that dialog instead of opening another.
        Utils.showLoaderDialog("Head", "again", activity);
        assertSame(loader, ShadowDialog.getLatestDialog());
        assertTrue(loader.isShowing());
        Utils.hideLoaderDialog();
        assertFalse(loader.isShowing());

        Utils.hint(activity, "note");
        assertEquals("note", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceFacts() {
        assertFalse(Utils.isTablet(activity));
        // With the +large qualifier added, isTablet reports true for the application context.
        RuntimeEnvironment.setQualifiers("+large");
        assertTrue(Utils.isTablet(RuntimeEnvironment.getApplication()));

        Point size = Utils.getScreenDimensions(activity);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, size.x);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, size.y);

        assertTrue(Utils.isInternetOn(activity));
        // With no active network, isInternetOn reports false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Utils.isInternetOn(activity));

        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("5550123");
        assertEquals("5550123", Utils.getSIMNumber(activity));
    }

    @Test
    public void deviceActions() {
        Utils.callNumber(activity, "5550123");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550123", call.getDataString());

        EditText edit = new EditText(activity);
        InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        Utils.showInput(activity, edit);
        assertTrue(shadowOf(input).isSoftInputVisible());
        Utils.hideInput(activity, edit);
        assertFalse(shadowOf(input).isSoftInputVisible());
    }
}
