/*
 * Pauses playback when an audio output goes away. When a wired headset is unplugged, or when the
 * adapter reports the headset profile as disconnected, it posts the string "pause" on the shared
 * RxBus; plug-in and connect events are only logged. Whatever listens on the bus decides what
 * pausing does.
 */
package com.zenrivo.audiobook.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenrivo.audiobook.utils.RxBus;

public class HeadSetBroadCastReceiver extends BroadcastReceiver {
    /**
     * Fetched once when the receiver instance is created, then queried on each Bluetooth event.
     */
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            //有线耳机
            case Intent.ACTION_HEADSET_PLUG:
                // The default of 0 means a plug intent without a "state" extra is treated as an
                // unplug and also posts a pause.
                int state = intent.getIntExtra("state", 0);
                if (state == 1) {
                    Log.i("HeadSetBroadCastReceive", "onReceive: 耳机插入");
                } else if (state == 0) {
                    Log.i("HeadSetBroadCastReceive", "onReceive: 耳机拔出");
                    RxBus.getInstance().post("pause");
                }
                break;
            //蓝牙耳机连接状态变化
            case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                // The decision reads the adapter's headset profile state at delivery time, not the
                // extras in the intent. Any state other than connected or disconnected, such as
                // connecting, takes neither branch and does nothing.
                if (BluetoothAdapter.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    Log.i("HeadSetBroadCastReceive", "onReceive: 蓝牙耳机" + " connected");
                } else if (bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                    Log.i("HeadSetBroadCastReceive", "onReceive: 蓝牙耳机" + " disconnect");
                    RxBus.getInstance().post("pause");
                }
                break;
        }
    }
}
