/*
 * Hosts the profile screen: it locks to portrait, inflates its layout, adds itself to AppManager,
 * binds the back image through ButterKnife and puts a new MyInfoFragment into the fv_my_info
 * container. Analytics calls mark entry, resume, pause and exit, and onDestroy removes the
 * activity from AppManager, balancing the add in onCreate.
 */
package com.zenrivo.audiobook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ui.fragment.MyInfoFragment;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.AppManager;

public class MyInfoActivity extends AppCompatActivity {

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so the context should be an Activity; calling startActivity
     * from a non-Activity context without that flag throws on most platform versions.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyInfoActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView so the first layout is already
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        getWindow().setBackgroundDrawable(null);
        AppManager.getInstance().addActivity(this);
        // Must follow setContentView, because the binder looks views up in the inflated layout.
        ButterKnife.bind(this);
        AnalyticsUtils.logEntry("MyInfoActivity");
        applyStatusBarColor();
        // Runs on every onCreate, including recreation; replace() swaps out a fragment the
        // FragmentManager restored into the container instead of stacking a second one.
        showMyInfoFragment();
    }

    protected void applyStatusBarColor() {
        com.statusbar.StatusBarUtil.setStatusBarColor(
            this, ContextCompat.getColor(this, R.color.color_status_bar)
        );
    }

    /**
     * No back-stack entry is added, so back leaves the activity rather than popping the fragment;
     * commit() is asynchronous and the fragment attaches on a later main-thread pass.
     */
    public void showMyInfoFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MyInfoFragment myInfoFragment = new MyInfoFragment();
        transaction.replace(R.id.fv_my_info, myInfoFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * The profile's downloads and purchased-albums rows (android:onClick); the row's tag names
     * the fragment shown.
     */
    public void openRow(View row) {
        // The tag must be a String or null; any other tag type makes the cast throw
        // ClassCastException.
        FragmentHostActivity.start(this, (String) row.getTag());
    }

    @OnClick(R.id.iv_back_image)
    public void onIvBackImageClicked(View view) {
        finish();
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
        AnalyticsUtils.logExit("MyInfoActivity");
    }

}
