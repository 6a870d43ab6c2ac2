/*
 * Shows the user's posts by hosting a RadioFragment, switched to its alternate source, in the
 * fv_my_posts container under a status bar tinted with color_status_bar. Setup goes through
 * BaseActivity's hooks getLayoutId, initViews and initData. Activity results are forwarded to the
 * fragment this activity created, and onDestroy removes the activity from AppManager.
 */
package com.zenrivo.audiobook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseActivity;
import com.zenrivo.audiobook.ui.fragment.RadioFragment;
import com.zenrivo.audiobook.utils.AppManager;

public class MyPostsActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyPostsActivity.class));
    }

    @Override
    protected void initViews() {

        com.statusbar.StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_status_bar));
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_myposts;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Kept in a field so onActivityResult can forward results to it; setUseAlternateSource is
        // applied before the transaction commits, so before the fragment attaches.
        radioFragment = new RadioFragment();
        radioFragment.setUseAlternateSource(true);
        transaction.replace(R.id.fv_my_posts, radioFragment);
        transaction.commit();
    }

    private RadioFragment radioFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MyPostsActivity", "onActivityResult");
        // The field is null until initData has run; results arriving earlier go only to super and
        // the log.
        if (radioFragment != null) {
            radioFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

}
