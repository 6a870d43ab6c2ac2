package com.zenrivo.audiobook.ui.dialog;

import android.widget.TextView;

import butterknife.BindView;

import com.zenrivo.audiobook.R;

/**
 * Holds two text views that ButterKnife binds from the take_photo and local_picture ids.
 */
public class AvaSettingDialog {
    @BindView(R.id.take_photo)
    TextView takePhoto;
    @BindView(R.id.local_picture)
    TextView localPicture;
}
