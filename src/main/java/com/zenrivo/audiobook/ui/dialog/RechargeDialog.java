/*
 * Shows a centered dialog with a single image; tapping the image closes the dialog and finishes
 * the hosting activity. The Dialog lives in a static field shared by all instances, so show
 * returns early while any RechargeDialog's dialog is still visible. Outside taps do not close it.
 */
package com.zenrivo.audiobook.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;

public class RechargeDialog {

    Context context;
    @BindView(R.id.course_delete_fail)
    ImageView imageView;
    static   Dialog dialog ;

    public void show(final Context context) {
        this.context = context;
        // Because the field is static, this check sees a dialog opened by any instance and keeps a
        // second copy from stacking on top.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle) {

            @Override
            public void dismiss() {
                super.dismiss();
            }
        };
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rechage, null, true);
        // Binding must come before the listener is set, because imageView is null until then.
        ButterKnife.bind(this, view);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context passed to show must be an Activity, because the next line casts it
                // in order to finish that screen.
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }
}
