/*
 * Shows short toasts in two ways: showToast creates a new toast for each non-empty message with
 * the given context, while showMessage reuses one application-context toast, changing its text
 * when the message differs from lastMessage and re-showing it otherwise. lastMessage and both
 * timestamps are static, shared by every showMessage call.
 */
package com.zenrivo.audiobook.utils;

import android.content.Context;
import android.widget.Toast;

import com.zenrivo.audiobook.MyApplication;

public class ToastUtils {

    public static Toast toast;

    private static  Toast sharedToast;
    private static  String lastMessage;
    private static  long  currentToastTime;
    private static  long  lastToastTime;

    public static void showToast(Context mContext,String msg) {
        // A null or empty message shows nothing.
        if (msg!=null&&!msg.isEmpty()) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static void showMessage(final String message) {
        if (sharedToast == null) {
            // The first call creates and shows the shared toast; lastMessage is not set on this
            // path, so the next call takes the text-change branch even for the same message.
            sharedToast = Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT);
            sharedToast.show();
            lastToastTime = System.currentTimeMillis();

        } else {
            currentToastTime = System.currentTimeMillis();
            if (message.equals(lastMessage)) {
                if (currentToastTime - lastToastTime > 0) {
                    sharedToast.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            sharedToast.show();
                        }
                    });

                    sharedToast.show();
                }
            } else {
                lastMessage = message;
                // The text change is posted to the toast view's queue, so it runs after the show()
                // below has been issued.
                sharedToast.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        sharedToast.setText(message);
                    }
                });
                sharedToast.show();
            }
        }
        lastToastTime = currentToastTime;
    }



}
