/*
 * Collects a feedback message and a phone number and submits them through FeedbackApi. Two text
 * watchers restyle the confirm button whenever both fields hold non-blank text. The confirm button
 * and the top send button both go through checkAndSend, which checks for forbidden characters and
 * blank fields before calling sendFeedback. A successful submit shows a toast and closes the
 * screen, and any touch-down anywhere hides the soft keyboard.
 */
package com.zenrivo.audiobook.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseActivity;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.request.FeedbackApi;
import com.zenrivo.audiobook.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedBackActivity extends BaseActivity
{

    @BindView(R.id.feedback_content)
    EditText feedbackContent;
    @BindView(R.id.feedback_phones_et)
    EditText feedbackPhonesEt;
    @BindView(R.id.feedback_confirm)
    TextView feedbackConfirm;
    @BindView(R.id.send)
    TextView sendTop;
    @BindView(R.id.back_image)
    ImageView backImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ADJUST_PAN makes the window pan to keep the focused field visible, instead of resizing
        // the layout, when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void initData() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        feedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are checked, not just this one, so the button turns active only when
                // each holds text after trimming; the other watcher repeats the same test.
                if (!TextUtils.isEmpty(feedbackContent.getText().toString().trim()) && !TextUtils.isEmpty(feedbackPhonesEt.getText().toString().trim())) {
                    feedbackConfirm.setBackgroundResource(R.drawable.select_main_btn);
                } else {
                    feedbackConfirm.setBackgroundResource(R.drawable.bg_empty_content_gray_with_radius);
                }
            }
        });

        feedbackPhonesEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(feedbackContent.getText().toString().trim()) && !TextUtils.isEmpty(feedbackPhonesEt.getText().toString().trim())) {
                    feedbackConfirm.setBackgroundResource(R.drawable.select_main_btn);
                } else {
                    feedbackConfirm.setBackgroundResource(R.drawable.bg_empty_content_gray_with_radius);
                }
            }
        });
        // The gray style does not disable the button; checkAndSend still validates on every click.
        feedbackConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSend();
            }
        });
        sendTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSend();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    public void checkAndSend() {
        String phone = feedbackPhonesEt.getText().toString();
        String content = feedbackContent.getText().toString();

        // Checks run in a fixed order and stop at the first failure: forbidden characters in the
        // phone field, then in the content, then a blank phone, then blank content.
        if (containsIllegalChars(phone)) {
            ToastUtils.showMessage(getString(R.string.illeaglContent));
            return;
        }
        if (containsIllegalChars(content)) {
            ToastUtils.showMessage(getString(R.string.illeaglContent));
            return;
        }
        if (TextUtils.isEmpty(feedbackPhonesEt.getText().toString().trim())) {
            ToastUtils.showMessage(getString(R.string.phone_null));
            return;
        }
        if (TextUtils.isEmpty(feedbackContent.getText().toString().trim())) {
            ToastUtils.showMessage(getString(R.string.feedback_content_null));
            return;
        }
        sendFeedback();
    }

    private void sendFeedback() {
        // Submits the text as typed, without trimming; only the success callback is handled here.
        new FeedbackApi().submit(feedbackContent.getText().toString(), feedbackPhonesEt.getText().toString(), new ApiCallbacks.ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showMessage(getString(R.string.feedback_success));
                finish();
            }
        });
    }

    private boolean containsIllegalChars(String content) {
        if (null != content) {
            String trim = content.trim();
            // Matches any semicolon, greater-than or less-than sign, so "a<b" is rejected, while a
            // null input returns false.
            Pattern p = Pattern.compile(";|>|<", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(trim);
            return m.find();
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Runs on every ACTION_DOWN, including taps on the text fields. The event is still
            // passed to super afterwards, so the touched view receives it.
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(
                        getWindow().getDecorView().getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
