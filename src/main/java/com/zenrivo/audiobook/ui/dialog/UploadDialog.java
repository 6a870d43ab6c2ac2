/*
 * Shows a non-cancelable centered dialog with a circular progress bar that mirrors
 * RecordUploadActivity.uploadProgress. show resets that shared progress to 0, displays the dialog
 * and starts a Handler loop that copies the value into the bar. Closing the dialog by either path
 * ends that loop. The back key never closes the dialog directly; it is forwarded to the listener
 * instead.
 */
package com.zenrivo.audiobook.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ui.activity.RecordUploadActivity;
import com.zenrivo.audiobook.widget.CircleProgressBar;

public class UploadDialog extends View {
    Dialog dialog;
    @BindView(R.id.circleProgressBar)
    CircleProgressBar mCircleProgressBar;
    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that builds the
     * UploadDialog, and that thread must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Message 0 reschedules itself every 100 ms while dialog is non-null; message 1,
                // sent on dismiss, clears dialog and so ends the polling.
                case 0:
                    if (dialog != null) {
                        mCircleProgressBar.setProgress(RecordUploadActivity.uploadProgress);
                        handler.sendEmptyMessageDelayed(0, 100);
                    }
                    break;
                case 1:
                    dialog = null;
                    break;
                default:
                    break;
            }
        }
    };
    Context context;

    /**
     * The View superclass only needs a context here; the visible content is inflated separately in
     * show.
     */
    public UploadDialog(Context context) {
        super(context);
    }

    public void show(final Context context, final UploadDismissListener listener) {
        // Reset before showing, so the first poll does not display progress left over from an
        // earlier upload.
        RecordUploadActivity.uploadProgress = 0;
        this.context = context.getApplicationContext();
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle) {

            @Override
            public void dismiss() {
                super.dismiss();
                // Posting message 1 here covers dismissals that bypass UploadDialog.dismiss, so
                // polling stops however the dialog closes.
                handler.sendEmptyMessage(1);
            }
        };
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload, null, true);
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Acting only on ACTION_UP calls the listener once per press, while returning
                    // true for both events keeps back from reaching the dialog.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        listener.onKeyBack(context);
                    }
                    return true;
                }
                return false;
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
        // Must follow the assignment of dialog, because message 0 stops polling as soon as it
        // finds dialog null.
        handler.sendEmptyMessage(0);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The overridden Dialog.dismiss also posts message 1, so it may arrive twice; the second
        // one just sets an already-null field again.
        handler.sendEmptyMessage(1);
    }

    public interface UploadDismissListener {
        void onKeyBack(Context context);
    }
}
