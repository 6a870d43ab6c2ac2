/*
 * Shows a centered update prompt with a tip text, an update button and, for optional updates, an
 * ignore button. The update button opens the app's store page, and for optional updates it also
 * closes the dialog. A forced update keeps the dialog open and hides the ignore button and its
 * divider. It also allows back presses only to exit the whole process after a quick double press.
 * Outside taps never close it.
 */
package com.zenrivo.audiobook.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.utils.ToastUtils;

public class UpdateDialog {
    Dialog dialog;
    @BindView(R.id.tv_ignore)
    TextView ignoreTv;
    @BindView(R.id.tv_update)
    TextView uppdateTv;
    Context context;
    @BindView(R.id.tv_divide_line)
    TextView tvDivideLine;
    @BindView(R.id.tv_update_tip)
    TextView updateTipTv;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime = 0;

    public void show(final Context context, String updateTip, final boolean forceUpdate) {
        // openAppStore and the toast use this stored context, which outlives the screen that
        // showed the dialog.
        this.context = context.getApplicationContext();
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null, true);
        ButterKnife.bind(this, view);
        updateTipTv.setText(updateTip);
        if (forceUpdate) {
            ignoreTv.setVisibility(View.GONE);
            tvDivideLine.setVisibility(View.GONE);
        } else {
            ignoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        uppdateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is opened before any dismiss, so on a forced update the prompt is
                // still there when the user returns.
                openAppStore();
                if (!forceUpdate) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the down event of the back key is handled and consumed here, so one press
                // counts once. For optional updates the press is consumed with no other effect.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (forceUpdate) {
                        // For example, a press at 5000 ms with the previous value 0 shows the hint
                        // and records 5000. A second press at 5600 comes 600 ms later, within
                        // 1000, so the dialog closes and the process exits.
                        if ((System.currentTimeMillis() - lastBackPressTime) > 1000) {//判断手机点击的时间间隔
                            ToastUtils.showToast(context, context.getString(R.string.click_back_tip));
                            lastBackPressTime = System.currentTimeMillis();
                        } else {
                            dialog.dismiss();
                            System.exit(0);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * 打开Appstore
     */
    private void openAppStore() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            // First targets the Play Store app's activity by explicit class name. If starting it
            // throws, the catch opens the same page with a plain VIEW intent.
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            // NEW_TASK is required because the activity is started from the application object
            // rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            MyApplication.getInstance().startActivity(intent);
        }
    }
}
