package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Ignore;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.squareup.moshi.Json;

@SuppressWarnings({"WeakerAccess", "unused"})
class AppData {

  /**
   * Unique ID of the app
   */
  @Json(name = "app_id")
  @ColumnInfo(name = "app_id")
  String appId;

  /**
   * Bundle of application
   */
  @Json(name = "bundle_id")
  @ColumnInfo(name = "bundle_id")
  String bundleId;

  /**
   * Name of the app
   */
  @Json(name = "app_name")
  @ColumnInfo(name = "app_name")
  String appName;

  /**
   * Name of the app resolved through a configuration context
   */
  @Json(name = "normalized_app_name")
  @ColumnInfo(name = "normalized_app_name")
  String normalizedAppName;

  /**
   * App version number
   */
  @Json(name = "app_version")
  @ColumnInfo(name = "app_version")
  String appVersion;

  /**
   * SDK version number
   */
  @Json(name = "sdk_version")
  @ColumnInfo(name = "sdk_version")
  String sdkVersion;

  // Whether the app was in the foreground
  @Json(name = "foreground")
  @ColumnInfo(name = "foreground")
  boolean foreground;

  /**
   * Empty constructor (required for Room)
   */
  AppData() {

  }

  // Any exception below is logged and swallowed. Fields after the failing step stay null or false,
  // and a partly filled object is still returned.
  @Ignore
  AppData(Context context, boolean isAppInForeground) {
    try {
      ApplicationInfo applicationInfo = context.getApplicationInfo();
      PackageInfo packageInfo =
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      appId = packageInfo.packageName;
      bundleId = packageInfo.packageName;
      // A label given as a literal string has no resource (labelRes is 0); loadLabel reads either.
      appName = String.valueOf(applicationInfo.loadLabel(context.getPackageManager()));
      // createConfigurationContext exists from API 17; on older devices normalizedAppName stays
      // null. A literal label is the same in every configuration.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        normalizedAppName = applicationInfo.labelRes == 0 ? appName : context.createConfigurationContext(
            context.getResources().getConfiguration()).getString(applicationInfo.labelRes);
      }
      appVersion = packageInfo.versionName;
      // A fixed string is reported as the SDK version; it is not read from the package.
      sdkVersion = "2.2.0";
      foreground = isAppInForeground;
    } catch (Exception e) {
      SeltetroLog.e("AppData", "Error creating new instance.", e);
    }
  }
}
