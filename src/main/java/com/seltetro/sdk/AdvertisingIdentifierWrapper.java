package com.seltetro.sdk;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/*
 * Gets a device's Advertising Identifier. If the device has google play services, it gets the
 * official Advertising Id.  If not, it assigns the device's Android Id as an identifier.
 */
@SuppressWarnings("WeakerAccess")
public class AdvertisingIdentifierWrapper {
  public static final String TAG = AdvertisingIdentifierWrapper.class.getSimpleName();

  public enum Type {ANDROID_ID, GOOGLEPLAY_ADVERTISING_ID}

  /**
   * A fair lock, so threads waiting in getInstance get it in arrival order.
   */
  private static final Lock lock = new ReentrantLock(true);
  private static AdvertisingIdentifierWrapper instance;

  private final Type type;
  private final String advertisingId;
  private final boolean limitAdTracking;

  private AdvertisingIdentifierWrapper(Type type, String advertisingId,
      boolean limitAdTrackingEnabled) {
    this.type = type;
    this.advertisingId = advertisingId;
    this.limitAdTracking = limitAdTrackingEnabled;
  }

  public static void init(Context context) {
    getInstance(context);
  }

  public static AdvertisingIdentifierWrapper getInstance(Context context) {

    // This check outside the lock is a fast path. Once a Play Services id is held, later calls
    // return it without locking. While only the Android ID is held, every call tries the lookup
    // again.
    if (instance == null || instance.getType() == Type.ANDROID_ID) {
      // if the current instance is a fallback, we should try to get the real advertising id.
      lock.lock();
      try {

        // Checked again under the lock because another thread may have set the instance while this
        // one waited.
        if (instance == null) {
          // Set the fallback advertising id to Android Id after getting it
          String androidId = Settings.Secure.getString(context.getContentResolver(),
              Settings.Secure.ANDROID_ID);
          // The fallback is stored before the Play Services attempt. If that attempt fails, a
          // non-null instance remains, with limit-ad-tracking false.
          instance = new AdvertisingIdentifierWrapper(Type.ANDROID_ID, androidId, false);
        }

        if (instance.getType() == Type.ANDROID_ID) {
          try {
            //cannot be instantiated if no google play services
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            String advertisingId = info.getId();
            boolean limitAdTrackingEnabled = info.isLimitAdTrackingEnabled();
            instance = new AdvertisingIdentifierWrapper(Type.GOOGLEPLAY_ADVERTISING_ID,
                advertisingId, limitAdTrackingEnabled);
          } catch (GooglePlayServicesNotAvailableException e) {
            SeltetroLog.d(TAG, "Not a Google Play device, using Android ID");
          } catch (GooglePlayServicesRepairableException e) {
            SeltetroLog.i(TAG, "Google Play version does not support Advertising Id, "
                + "using Android ID.");
          } catch (IllegalStateException e) {
            SeltetroLog.e(TAG, "AdvertisingIdentifier.getInstance() can not be called from the main "
                + "thread.");
          } catch (Exception e) {
            SeltetroLog.e(TAG, "Couldn't Get Advertising ID, defaulting to Android ID.  Error : "
                + e);
          }
        }
      } finally {
        lock.unlock();
      }
    }
    return instance;
  }

  public Type getType() {
    return type;
  }

  public String getId() {
    return advertisingId;
  }

  public boolean isLimitAdTrackingEnabled() {
    return limitAdTracking;
  }
}
