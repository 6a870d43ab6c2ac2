/*
 * Runs the splash screen. After inflating its layout, it makes the system bars transparent and
 * waits two seconds on a background thread. It then returns to the UI thread and opens either the
 * main screen or the login screen, depending on AccountHelper.isLoggedIn. In both branches the
 * splash finishes, so back does not return to it.
 */
package com.zenrivo.audiobook.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.utils.AccountHelper;

import java.util.concurrent.TimeUnit;

import rx.Scheduler.Worker;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        makeStatusBarTransparent();
        scheduleLaunch();
    }

    protected void makeStatusBarTransparent() {
        // Status and navigation bar colours can only be set from API 21 on, so older devices keep
        // their default bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // The translucent flags are cleared because they would override the transparent
            // colours set below, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for those colours
            // to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    private void scheduleLaunch() {
        // Each call makes a fresh new-thread worker, so the two-second wait happens off the main
        // thread.
        final Worker worker = Schedulers.newThread().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                // Starting activities and finishing must happen on the UI thread, so the delayed
                // work is posted back there.
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        navigateNext();
                    }
                });
                // The worker's thread is needed no more.
                worker.unsubscribe();
            }
        }, 2000, TimeUnit.MILLISECONDS);
    }

    private void navigateNext() {
        if (AccountHelper.isLoggedIn()) {
            MainActivity.start(this);
            // Called right after starting the next activity, so the fade pair replaces the default
            // transition.
            overridePendingTransition(R.anim.welcome_page_fade_in, R.anim.welcome_page_fade_out);
            finish();
        } else {
            LoginActivity.start(this,"",0);
            overridePendingTransition(R.anim.welcome_page_fade_in, R.anim.welcome_page_fade_out);
            finish();
        }
    }
}
