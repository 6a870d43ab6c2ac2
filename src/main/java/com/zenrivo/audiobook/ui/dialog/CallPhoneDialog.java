/*
 * Declares three text views bound by id from a cancel/call layout, with no display logic of its
 * own.
 */
package com.zenrivo.audiobook.ui.dialog;

import android.widget.TextView;

import butterknife.BindView;

import com.zenrivo.audiobook.R;

public class CallPhoneDialog {
    @BindView(R.id.cancel)
    TextView cancelTv;
    @BindView(R.id.call)
    TextView callTv;
    @BindView(R.id.call_phone_tip_Tv)
    TextView callPhoneTipTv;
}
