/*
 * Static helpers for an Android app, covering screen metrics, random numbers, MD5 hex digests,
 * dialogs, preference storage, phone and keyboard actions, toasts, connectivity checks and a
 * persistent device ID. The progress dialog and the alert dialog are each held in a static field,
 * so at most one of each is tracked across the app. The device ID is built from randomString and
 * kept through loadStringValue and saveStringValue.
 */
package com.fenreno.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Utils {

	private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String PREFS_NAME = "BIBLIA_EN_PREFS";
    private static ProgressDialog dialog;
    public static AlertDialog.Builder builder;
    private static AlertDialog alertDialog;
    private static Random rnd = new Random();

    
	public static boolean isTablet(Context context) {
		// Size bucket 4 is SCREENLAYOUT_SIZE_XLARGE, so a screen in either the large or the
		// extra-large bucket counts as a tablet.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
    }

	@SuppressWarnings("deprecation")
	public static Point getScreenDimensions(Context c) {
        int width;
        int height;
        Point size = new Point();
        // The Context must be an Activity, or this cast throws ClassCastException.
        WindowManager w = ((Activity)c).getWindowManager();
        // Display.getSize arrived in API 13, so older devices fall back to the deprecated getWidth
        // and getHeight.
        if(Build.VERSION.SDK_INT >= 13)
        {
          w.getDefaultDisplay().getSize(size);
          width  = size.x;
          height = size.y;
        }else{
          Display d = w.getDefaultDisplay();
          width  = d.getWidth();
          height = d.getHeight();
        }
        size = new Point(width, height);
        // размер экрана устройства
        return size;
    }

	public static int getRandomInt(int maxvalue) {
		Random randomGenerator = new Random();
		// Returns a value in 0 to maxvalue-1. Random.nextInt throws IllegalArgumentException
		// unless maxvalue is positive.
		return randomGenerator.nextInt(maxvalue);
	}

    public static int getRandomInt(int maxvalue, int minvalue) {
        Random randomGenerator = new Random();

        // The bounds are max first, then min, and the range is min inclusive to max exclusive:
        // (10, 3) gives nextInt(7)+3, so 3 to 9. maxvalue must exceed minvalue.
        return randomGenerator.nextInt(maxvalue-minvalue) + minvalue;
    }

	public final static String md5(final String s) {
	    try {
	        // Create MD5 Hash
	        MessageDigest digest = MessageDigest.getInstance("MD5");
	        // getBytes uses the platform default charset, so non-ASCII input hashes according to
	        // that encoding.
	        digest.update(s.getBytes());
	        byte messageDigest[] = digest.digest();

	        // Create Hex String
	        StringBuilder hexString = new StringBuilder();
	        for (int aMessageDigest : messageDigest) {
	            // Masking with 0xFF turns a signed byte into 0 to 255, so byte -1 becomes "ff".
	            // The padding turns 0x0a into "0a", which keeps the result at 32 hex characters.
	            String h = Integer.toHexString(0xFF & aMessageDigest);
	            while (h.length() < 2)
	                h = "0" + h;
	            hexString.append(h);
	        }
	        return hexString.toString();

	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
	    // Reached only when the MD5 algorithm is unavailable.
	    return "";
	}

	public static void showLoaderDialog(String sHead, String sMess, Context ctx) {
        // While a progress dialog is tracked, repeat calls do nothing. Nothing is shown if the
        // Activity is already finishing.
        if(dialog==null){
        	if(!((Activity) ctx).isFinishing()) {
	            // The two true arguments make the dialog indeterminate and cancelable.
	            dialog = ProgressDialog.show(ctx,sHead,sMess, true, true);
	            dialog.show();
        	}
        }
    }

    public static void hideLoaderDialog(){
        if(dialog!=null){
            dialog.dismiss();
            // Clearing the field lets the next showLoaderDialog create a fresh dialog.
            dialog=null;
        }
    }
    
    public static void alertHide(){
    	try {
	    	// Any exception thrown while dismissing is swallowed.
	    	if(alertDialog!=null){
	    		alertDialog.dismiss();
	    	}
    	} catch (Exception e) {
    	}
    }

    public static void alert(String sHead, String string, Context ctx){
    	try {
	    	// Closes the previous alert first, so only the newest one stays on screen.
	    	alertHide();
	    	builder=new AlertDialog.Builder(ctx);
			builder.setTitle(sHead);
			builder.setMessage(string);
			// With a null listener, the "ok" button just dismisses the dialog.
			builder.setPositiveButton("ok", null);
			alertDialog=builder.show();
    	} catch (Exception e) {
    	}
	}

	@SuppressLint("SimpleDateFormat")
    public static String getDateTime() {
		// get current date time with Calendar()
		Calendar c = Calendar.getInstance();
	    // Produces a dot-separated year-month-day, then a 24-hour time with seconds.
	    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
	    return df.format(c.getTime());
    }

    public static String loadStringValue(Context context, String sName) {
    	// Mode 0 is MODE_PRIVATE. A missing key yields the empty string.
    	SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
    	return settings.getString(sName, "");
    }
    
	public static void saveStringValue(Context context, String sName, String sValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(sName, sValue);
		// commit writes synchronously and blocks the calling thread until the value is stored.
		editor.commit();
	}
    
    public static String getSIMNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
    }
    
	public static void callNumber(Context context, String phonenumber) {
		try {
			// Set the data for the intent as the phone number.
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phonenumber));

			// NEW_TASK is required when the Context is not an Activity.
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(callIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static void hideInput(Context context, EditText edit){
        final InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
        inputManager.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public static void showInput(Context context, EditText edit){
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
		// Toggles the keyboard by window state, with SHOW_FORCED keeping it up until it is hidden
		// explicitly.
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	public static void hint(Context context, String s){
		Toast.makeText(context, s, Toast.LENGTH_LONG).show();
	}
	
	public static boolean isInternetOn(Context mycontext) {

	    ConnectivityManager connec = (ConnectivityManager) mycontext
	            .getSystemService(Context.CONNECTIVITY_SERVICE);

	   	NetworkInfo netInfo = connec.getActiveNetworkInfo();
    	// With no active network, getActiveNetworkInfo returns null, and this returns false.
    	return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	private static String randomString( int len ){
	   StringBuilder sb = new StringBuilder( len );
	   for(int i = 0; i < len; i++ )
	      sb.append( ALPHABET.charAt( rnd.nextInt(ALPHABET.length()) ) );
	   return sb.toString();
	}

	public static String getDeviceID(Context mContext){
        // The first call stores a 32-character ID under "uniqid". Later calls return that same
        // value until the app's preferences are cleared.
        if(loadStringValue(mContext, "uniqid").equals("")){
        	saveStringValue(mContext, "uniqid", randomString(32));
        }
        return loadStringValue(mContext, "uniqid");
    }
	
}
