/*
 * Shows a fixed-size centered confirmation for deleting a pending download. It calls
 * DownloadingFragment.deletePendingAudio only when the user confirms. Cancel and outside taps
 * simply close it. The window size is given in density-independent units and converted to pixels
 * from the display metrics.
 */
package com.zenrivo.audiobook.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ui.fragment.DownloadingFragment;

public class DeleteFileDialog {
    Dialog dialog;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.sure)
    TextView sure;
    Context context;



    public void show(final Context context , final DownloadingFragment fragment) {
        this.context = context;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle) {

            @Override
            public void dismiss() {
                super.dismiss();
            }
        };
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_file, null, true);
        ButterKnife.bind(this, view);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete runs before dismiss, so the fragment does its work while the dialog
                // is still on screen.
                fragment.deletePendingAudio();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics outMetrics = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // density is the pixels-per-dp factor of the default display, for example 2.0 or 3.0.
        float density = outMetrics.density;
        Log.i("DeleteFileDialog", "show: " + density);
        // Converts 292 by 132 dp to pixels. At density 2.0 the window is 584 by 264 px; at 3.0 it
        // is 876 by 396 px. The cast truncates any fraction.
        layoutParams.width = (int) (292 * density);
        layoutParams.height = (int) (132 * density);
        // Writing the changed attributes back to the window applies the new size before the dialog
        // is shown.
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }


}
