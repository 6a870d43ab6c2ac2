/*
 * Two connectivity checks through ConnectivityManager. isNetworkConnected scans every network the
 * system reports and returns true at the first non-VPN one in CONNECTED state. isWifiConnected
 * looks only at the active network and checks that it is Wi-Fi. Both return false when the service
 * is unavailable.
 */
package com.zenrivo.audiobook.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
  public static boolean isNetworkConnected(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      return false;
    } else {
      NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
      if (!(networkInfo == null || networkInfo.length <= 0)) {
        for (int i = 0; i < networkInfo.length; i++) {

          // Entries whose type name is "VPN" are skipped, so a connected VPN alone does not count
          // as being online.
          if (!networkInfo[i].getTypeName().equals("VPN")) {
            if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
              return true;
            }
          }
        }
      }
    }

    return false;
  }


  public static boolean isWifiConnected(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    // If there is no active network, the result is false rather than a null dereference.
    return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo()
        .getType() == ConnectivityManager.TYPE_WIFI;

  }
}
