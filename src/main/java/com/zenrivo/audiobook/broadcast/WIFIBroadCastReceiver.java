/*
 * Pauses downloads when connectivity is lost or Wi-Fi is switched off, and shows a toast. The
 * three actions are checked by independent ifs, and signal strength changes do nothing. A network
 * state of DISCONNECTED always pauses all downloads through DownLoadIntentService, and toasts only
 * if the service's downloadingTasks list is non-empty. Wi-Fi being disabled pauses and toasts only
 * when AccountHelper reports that mobile-data downloads are not allowed. Connect and enable events
 * are only logged.
 */
package com.zenrivo.audiobook.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.service.DownLoadIntentService;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.ToastUtils;

public class WIFIBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        //wifi信号强度变化
        if(intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)){
          //信号强度变化
        }
        //网络状态发生变化
        if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
           // The NetworkInfo comes from the intent extra; only its DISCONNECTED and CONNECTED
           // states are acted on, and other states fall through silently.
           NetworkInfo networkInfo= intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if(networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)){
                Log.i("WIFIBroadCastReceiver", "onReceive: NETWORK_STATE_CHANGED_ACTION 网络连接断开 如果有下载则暂停所有下载");
                // The pause runs before the task check, so downloads are paused even when no toast
                // follows, and the check reads the static list after pausing.
                DownLoadIntentService.pauseAllDownloads();
                if (DownLoadIntentService.downloadingTasks != null && DownLoadIntentService.downloadingTasks.size() > 0) {
                    ToastUtils.showMessage(MyApplication.getInstance().getString(R.string.network_exception));
                }
            }else if(networkInfo.getState().equals(NetworkInfo.State.CONNECTED)){
                Log.i("WIFIBroadCastReceiver", "onReceive: NETWORK_STATE_CHANGED_ACTION 连接到网络");
            }
        }
        //wifi状态发生变化
        if(intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
            // A missing extra defaults to WIFI_STATE_DISABLED, so such an intent takes the
            // disabled branch. Transitional states like enabling or disabling match neither
            // branch.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_DISABLED);
            if(wifiState == WifiManager.WIFI_STATE_DISABLED){
                // When mobile downloads are allowed, running downloads are left alone and only the
                // log line is written.
                if (!AccountHelper.isMobileDownloadAllowed(context)) {
                    DownLoadIntentService.pauseAllDownloads();
                    ToastUtils.showMessage(MyApplication.getInstance().getString(R.string.wifi_un_connected));
                }
                Log.i("WIFIBroadCastReceiver", "onReceive: 系统关闭wifi ");
            }
            else if(wifiState == WifiManager.WIFI_STATE_ENABLED){
                Log.i("WIFIBroadCastReceiver", "onReceive: 系统开启wifi ");
            }

        }
    }
}
