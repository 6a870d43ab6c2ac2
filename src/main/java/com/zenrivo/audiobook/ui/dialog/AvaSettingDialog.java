/*
 * Shows a bottom action sheet that offers two ways to set a picture and passes the user's choice
 * to a MyInfoFragment. Each call to show builds a new Dialog, inflates the layout and binds the
 * two text views. It then wires each view to close the sheet before calling the fragment. A tap
 * outside the sheet also closes it.
 */
package com.zenrivo.audiobook.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ui.fragment.MyInfoFragment;

/**
 * Holds two text views that ButterKnife binds from the take_photo and local_picture ids. Each
 * choice is handed to the fragment and closes the dialog.
 */
public class AvaSettingDialog {
    /**
     * Kept as a field so the click listeners can dismiss the Dialog created by the latest show
     * call.
     */
    Dialog dialog;
    @BindView(R.id.take_photo)
    TextView takePhoto;
    @BindView(R.id.local_picture)
    TextView localPicture;

    public void show(Context context, final MyInfoFragment fragment) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ava_setting, null, true);
        // Binding has to run before the listeners are set, because takePhoto and localPicture stay
        // null until then.
        ButterKnife.bind(this, view);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first, so whatever the fragment opens next appears without the
                // sheet on top.
                dialog.dismiss();
                fragment.takePhoto();
            }
        });
        localPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fragment.pickPicture();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Bottom gravity anchors the window to the lower edge of the screen, where an action sheet
        // belongs.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
