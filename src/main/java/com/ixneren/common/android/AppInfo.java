/*
 * Reads the app's label, package name and version fields from the Context and its PackageManager,
 * and builds a plain-text block of the version code and Build fields. The version lookups swallow
 * NameNotFoundException and fall back to 0 or an empty string. openMarketPage hands a market
 * details URI for any given package to whatever activity handles ACTION_VIEW.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

public class AppInfo {

	 public static String getAppLabel(final Context context) {
		 final ApplicationInfo applicationInfo  = context.getApplicationInfo();
         final int labelRes = applicationInfo.labelRes;
         return context.getString(labelRes);
	 }
	 
	 public static String getAppPackage(final Context context) {
         return context.getPackageName();
	 }
	 
     public static int getVersionCode(final Context context)
     {
    	 int versionCode = 0;
         // Get app version
    	 final PackageManager pm  = context.getPackageManager();

         try {
             // Flags 0 asks for no extra PackageInfo sections; only the version fields are read.
             final PackageInfo pi = pm.getPackageInfo(getAppPackage(context), 0);
             versionCode = pi.versionCode;
         } catch (final NameNotFoundException nnfe) { }
         return versionCode;
     }

     public static String getVersionName(final Context context)
     {
    	 String versionName = "";
         // Get app version
    	 final PackageManager pm  = context.getPackageManager();

         try {
             final PackageInfo pi = pm.getPackageInfo(getAppPackage(context), 0);
             versionName = pi.versionName;
         } catch (final NameNotFoundException nnfe) { }
         return versionName;
     }



     public static String getDeviceInfo(final Context context)
     {
        final StringBuilder deviceInfo = new StringBuilder();

        // The version code is used here, not the version name.
        deviceInfo.append("App version: ").append(getVersionCode(context));

	        deviceInfo.append("\nLog Level:2");
        deviceInfo.append("\nAndroid Version: ").append(android.os.Build.VERSION.SDK);
        deviceInfo.append("\nBoard: ").append(android.os.Build.BOARD);
        deviceInfo.append("\nDevice: ").append(android.os.Build.DEVICE);
        deviceInfo.append("\nDisplay: ").append(android.os.Build.DISPLAY);
        deviceInfo.append("\nManufacturer: ").append(android.os.Build.MANUFACTURER);
        deviceInfo.append("\nModel: ").append(android.os.Build.MODEL);
         return deviceInfo.toString();
     }

     /**
      * Nothing here catches ActivityNotFoundException, which startActivity throws when no app
      * handles the market scheme.
      */
     public static void openMarketPage(Context context, String packageName) {
     	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
     			+ packageName));
     	context.startActivity(intent);
     }
}
