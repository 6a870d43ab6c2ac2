/*
 * Shows a centered confirm dialog with a tip text and positive and negative buttons. The
 * two-argument constructor can override the button labels. Each call to show creates a new Dialog,
 * binds the views and applies a custom label only when it is non-null. After the dialog closes,
 * the user's choice is reported through Callback. The back key never closes it, so the user has to
 * tap a button or, when the window allows it, tap outside.
 */
package com.zenrivo.audiobook.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;

public class CommonDialog {
    @BindView(R.id.tv_negative)
    TextView tvNegative;
    @BindView(R.id.tv_positive)
    TextView tvPositive;
    Dialog dialog;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    Context context;
    private String negativeText;
    private String positiveText;

    public CommonDialog() {

    }

    public CommonDialog(String negativeText,String positiveText){
        this.negativeText = negativeText;
        this.positiveText = positiveText;
    }

    /**
     * With cancel true, only the positive button remains and outside taps are ignored, so onCancel
     * is never called. With cancel false, both buttons work.
     */
    public void show(Context context, String tip, boolean cancel, final Callback listener) {
        // Only this stored field holds the application context; the Dialog below is still built
        // from the caller's context.
        this.context = context.getApplicationContext();
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null, true);
        ButterKnife.bind(this, view);
        if (negativeText != null) {
            tvNegative.setText(negativeText);
        }
        if (positiveText != null){
            tvPositive.setText(positiveText);
        }
        tvTip.setText(tip);
        if (cancel) {
            tvNegative.setVisibility(View.GONE);
        } else {
            tvNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onCancel();
                }
            });
        }
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        dialog.setContentView(view);
        if (cancel) {
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for KEYCODE_BACK consumes both its down and up events, so the
                // back key cannot dismiss the dialog. Other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
    }


    /**
     * Receives the user's choice; each method is called only after the dialog has already been
     * dismissed.
     */
    public interface Callback {
        void onConfirm();

        void onCancel();
    }
}
