/*
 * Screen for reading and posting comments on one target. start() stores the target id in a static
 * field before launching, and initViews() later hands that id to a CommentFragment, which shows
 * the list. An edit box and send button handle posting. Login is demanded both when the box gains
 * focus and again on send. A successful publish updates commentCount, which every exit path
 * returns to the caller under the "comment_count" extra.
 */
package com.zenrivo.audiobook.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.statusbar.StatusBarUtil;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.constant.RequestCodes;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.post.PostPresenter;
import com.zenrivo.audiobook.ui.fragment.CommentFragment;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.AppManager;
import com.zenrivo.audiobook.utils.ToastUtils;

public class CommentActivity extends AppCompatActivity {
    /**
     * Static, so the value set by start() is shared by every instance and read later in
     * initViews(). A new start() call overwrites it.
     */
    private static Long targetId = -1L;
    /**
     * Tracks whether the trimmed input is non-empty. The send button's background is swapped only
     * when this flips, and sending is refused while it is false.
     */
    private boolean hasText = false;
    /**
     * Stays -1 until a publish succeeds. It is then replaced by the value the presenter returns
     * and sent back as the activity result.
     */
    private Long commentCount = -1L;
    private PostPresenter commentPresenter = new PostPresenter();
    private CommentFragment commentFragment = new CommentFragment();
    private Context context;
    @BindView(R.id.edt_comment)
    EditText mEdtComment;
    @BindView(R.id.tv_send)
    TextView mTvSend;

    /**
     * from must be an Activity, since the cast is needed to start for a result. Any other Context
     * throws ClassCastException.
     */
    public static void start(Context from, Long targetId) {
        CommentActivity.targetId = targetId;
        Intent intent = new Intent(from, CommentActivity.class);
        ((Activity) from).startActivityForResult(intent, RequestCodes.Comment.REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        getWindow().setBackgroundDrawable(null);
        context = this;
        AppManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        AnalyticsUtils.logEntry("CommentActivity");
        initStatusBar();

        initViews();
    }

    protected void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_status_bar));
    }

    public void initViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The id has to reach the fragment before the transaction commits, so the fragment has it
        // when it loads.
        commentFragment.setTargetId(targetId);

        transaction.replace(R.id.fv_comment, commentFragment);
        transaction.commit();

        mEdtComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // A signed-out user cannot keep focus in the box: focus is dropped and the login
                // flow opens instead.
                if (hasFocus && !AccountHelper.isLoggedIn()) {
                    mEdtComment.clearFocus();
                    AccountHelper.login(context, 0);
                }
            }
        });

        mEdtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = mEdtComment.getText().toString();
                // Whitespace-only input counts as empty. Typing "  " leaves the button gray.
                // Typing "a" switches it to colorful once, and further letters change nothing
                // until the text is cleared again.
                if (text != null && text.trim().length() > 0) {
                    if (!hasText) {
                        mTvSend.setBackgroundResource(R.drawable.bg_btn_send_colorful);
                    }
                    hasText = true;
                } else {
                    if (hasText) {
                        mTvSend.setBackgroundResource(R.drawable.bg_btn_send_gray);
                    }
                    hasText = false;
                }
            }
        });
    }

    /**
     * Back returns RESULT_OK carrying commentCount, so the caller gets -1 when nothing was posted.
     * The back icon does the same below.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(),CommentActivity.class);
        intent.putExtra("comment_count",commentCount);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked(View view) {
        Intent intent = new Intent(getBaseContext(),CommentActivity.class);
        intent.putExtra("comment_count",commentCount);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.tv_send)
    public void onTvSendClicked(View view) {
        if (!hasText) return;
        AnalyticsUtils.logEvent("EVENT_COMMENT_SEND_CLICKED");
        // Rechecked here because text could have been entered before a logout. The typed text is
        // kept so it can be sent after logging in.
        if (!AccountHelper.isLoggedIn()) {
            AccountHelper.login(context, 0);
            return;
        }
        // The content is read and trimmed before the box is cleared. Clearing then resets hasText
        // through the text watcher.
        String content = mEdtComment.getText().toString().trim();
        mEdtComment.getText().clear();
        mEdtComment.clearFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtComment.getWindowToken(), 0);

        // The callback only handles a result. On success it shows a toast, stores the returned
        // count and reloads the fragment's list so the new comment appears.
        commentPresenter.publishComment(targetId, content, new ApiCallbacks.ResultCallback<Long>() {
            @Override
            public void onResult(Long result) {
                ToastUtils.showMessage(getResources().getString(R.string.comment_success));
                commentCount = result;
                commentFragment.reloadComments();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.logResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.logPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        AnalyticsUtils.logExit("CommentActivity");
    }
}
