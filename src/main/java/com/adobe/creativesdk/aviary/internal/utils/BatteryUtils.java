package com.adobe.creativesdk.aviary.internal.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Utility class for working with device battery
 */
public final class BatteryUtils {
  private BatteryUtils() {
  }

  /**
   * Test if device is currently charging by looking up the battery state.
   *
   * @param context         Context used to read the sticky battery state broadcast
   * @param chargingIntent  The Intent containing battery state
   * @return True if the device is currently charging, False otherwise
   */
  public static boolean isCharging(Context context, Intent chargingIntent) {
    // Generate charging intent
    if (chargingIntent == null || !chargingIntent.hasExtra(BatteryManager.EXTRA_PLUGGED)) {
      // An intent without EXTRA_PLUGGED cannot answer the question, so the sticky battery
      // broadcast is read instead.
      chargingIntent = getChargingIntent(context);
    }

    // If still null, we have no way to know, so assume false
    if (chargingIntent == null) {
      return false;
    }

    // Get the charging state from the intent
    int plugState = chargingIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

    // Get exact state and test
    return getIsCharging(plugState);
  }

  /**
   * Registering a null receiver registers nothing; it only returns the last sticky
   * ACTION_BATTERY_CHANGED intent, or null if there is none.
   */
  private static Intent getChargingIntent(Context context) {
    if (context == null) {
      return null;
    }
    // Intent to watch for changes
    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    // Request the first intent with filter that was broadcast;
    // do not broadcast
    return context.registerReceiver(null, filter);
  }

  /**
   * True if device is charging, returns FALSE if charging state can't be determined.
   *
   * @param plugState The plug state provided the by the {@code BatteryManager.EXTRA_PLUGGED} extra of the battery changed {@code Intent}
   * @return true if charging is any form, otherwise false.
   */
  private static boolean getIsCharging(int plugState) {
    // Are we charging / charged?
    if ( plugState == BatteryManager.BATTERY_PLUGGED_USB ) {
      return true;
    }
    else if ( plugState == BatteryManager.BATTERY_PLUGGED_AC ){
      return true;
    }
    else if ( ApiHelper.AT_LEAST_17 && plugState == BatteryManager.BATTERY_PLUGGED_WIRELESS ) {
      return true;
    }

    // If none of the above, we don't care
    return false;
  }
}
