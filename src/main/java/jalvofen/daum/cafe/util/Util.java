/*
 * Static helpers for the app: time formatting in a fixed UTC+9 zone, dip-to-pixel and icon sizing
 * from display density, string storage in a SharedPreferences file named after the package, bitmap
 * bounds and down-sampled decoding, a device UUID, a connectivity check and short toasts. None of
 * the methods keeps state between calls. The only shared state is the preferences file, which the
 * three SharedPreferences helpers all open by the same name. The two-pass bitmap decode relies on
 * calculateInSampleSize reading the sizes that a bounds-only pass fills in.
 */
package jalvofen.daum.cafe.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.UUID;

public class Util {
	/**
	 * Used as the log tag by PrintLogError, in place of its source argument.
	 */
	public static final String APP_ID					= "IbVWebiewer";
	
	
	/**
	 * Formats epoch milliseconds with a fixed +9 hour offset, whatever the device's zone. For
	 * example, 0 with "yyyy-MM-dd HH:mm" gives 1970-01-01 09:00. A new SimpleDateFormat is built
	 * on each call, so callers share no formatter.
	 */
	public static String GetDateTime(long longValue, String format)	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		dateFormat.setTimeZone(new SimpleTimeZone((9 * 60 * 60 * 1000), "KST"));
		return dateFormat.format(new Date(longValue));
	}
	
	
	/**
	 * Picks 48, 72 or 96 dip by density bucket and converts that to pixels. Up to 160 dpi gives
	 * 48, up to 240 gives 72, and anything denser gives 96; on a 320 dpi screen with density 2.0
	 * that is 192 px.
	 */
	public static int GetIconSize(Context context)	{
					
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM)
			return Util.GetPx(context, 48);
		else if (metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH)
			return Util.GetPx(context, 72);
		else
			return Util.GetPx(context, 96);
	}
	
	/**
	 * Adding 0.5 before the int cast rounds positive values to the nearest integer. For example,
	 * 48 dip at density 1.5 is 72.0 + 0.5, which gives 72, and 10 dip at 0.75 is 7.5 + 0.5, which
	 * gives 8.
	 */
	public static int GetPx(Context context, int dip) {
		return (int) ((dip) * GetScale(context) + 0.5f);
	}
	
	public static float GetScale(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Returns null when the key was never stored. Mode 0 is the private mode, and the file name
	 * matches SetSharedPreferences, so both see the same values.
	 */
	public static String GetSharedPreferences(Context context, String key){		
    	SharedPreferences sharedPref = context.getSharedPreferences(
				context.getPackageName(), 0);
    	return sharedPref.getString(key, null);
	}
	
	public static void PrintLogError(String source, String value)	{
		Log.e(Util.APP_ID, value);
	}
	
	public static void PrintLogInfo(String source, String value)	{
	}
	
	public static void SetSharedPreferences(Context context, String key, String value){
    	SharedPreferences sharedPref = context.getSharedPreferences(
				context.getPackageName(), 0);
    	SharedPreferences.Editor editor = sharedPref.edit();
    	editor.putString(key, value);
    	// commit() writes before returning, so a read right afterwards sees the value; its success
    	// flag is not passed back to the caller.
    	editor.commit();		
	}
	
	public static void ShowSharedPreferences(Context context)	{
		SharedPreferences sharedPref = context.getSharedPreferences(
				context.getPackageName(), 0);
	    
		Map<String,?> keys = sharedPref.getAll();
	    
	    for(Map.Entry<String,?> entry : keys.entrySet())
	    	Util.PrintLogInfo("", entry.getKey() + ": " + entry.getValue().toString());
	}

	/**
	 * Returns the down-sampling factor as the larger of the two rounded actual-to-requested
	 * ratios. For example, a 1000x800 image requested at 200x200 gives ratios 5 and 4, so 5. An
	 * image only slightly over, such as 220 high for 200, rounds to 1 and is forced to 2. An image
	 * within both limits keeps 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			int heightRatio = Math.round((float) height / (float) reqHeight);
			int widthRatio = Math.round((float) width / (float) reqWidth);
			
			inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;		
			
			if (inSampleSize == 1)
				inSampleSize = 2;
		}
		return inSampleSize;
	}
	
	/**
	 * The same options object carries both passes. The first pass only fills outWidth and
	 * outHeight, and inJustDecodeBounds must be reset to false, or the second call would again
	 * return no bitmap.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res,
			int resId, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
	
	/**
	 * A bounds-only decode reads the size without allocating pixels, so the height is cheap to get
	 * even for a large resource.
	 */
	public static int getBitmapHeight(Resources res, int resId)	{
		int result = 0;
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, resId, options);
			result = options.outHeight;
		} catch (Exception e) {
			// height stays 0 when the resource can't be read
		}
		return result;
	}
	
	/**
	 * Does the same bounds-only read as getBitmapHeight but returns the width.
	 */
	public static int getBitmapWidth(Resources res, int resId)	{
		int result = 0;
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, resId, options);
			result = options.outWidth;
		} catch (Exception e) {
			// width stays 0 when the resource can't be read
		}
		return result;
	}

	/**
	 * Builds a UUID string from the device id, SIM serial and ANDROID_ID, so the same inputs give
	 * the same string on every call. Prefixing with "" turns a null value into the text "null", so
	 * a missing id still hashes instead of throwing. The ANDROID_ID hash supplies the most
	 * significant bits, and the device and serial hashes are combined into the least significant
	 * bits.
	 */
	static public String getUuid(Context context) {
		final TelephonyManager tmanager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;

		tmDevice = "" + tmanager.getDeviceId();
		tmSerial = "" + tmanager.getSimSerialNumber();
		androidId = "" + Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		return new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32)
				| tmSerial.hashCode()).toString();
	}
	
	/**
	 * With no ConnectivityManager the method reports online. Otherwise only Wi-Fi and mobile
	 * networks are checked, so a device connected only through another network type gets false.
	 */
	public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        if (cm != null) 
        {
            boolean bWifiConnected = false;
            boolean bMobileConnected = false;
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(null != networkInfo) {
                bWifiConnected = networkInfo.isConnected();
            }
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(null != networkInfo){
                bMobileConnected = networkInfo.isConnected();
            }
          
            PrintLogInfo("", "isOnline:" + String.valueOf(bWifiConnected || bMobileConnected));
            // Only a connected network counts as online; one that is merely available does not.
            return bWifiConnected || bMobileConnected;
        }
        PrintLogInfo("", "isOnline:" + String.valueOf(true));
        return true;
    }

    /**
     * Uses the short toast duration and shows the toast immediately from whatever thread calls it.
     */
    public static void showToast(Context context, CharSequence msg){
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
