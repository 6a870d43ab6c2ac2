package com.zenrivo.audiobook.ui.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.zenrivo.audiobook.R;

/**
 * A screen that can show the privacy policy over its content.
 */
public class PrivatePolicyActivity extends AppCompatActivity {
    public void showPrivacyPolicyDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_policy)
                .setMessage(R.string.privacy_policy_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
