/*
 * Login screen that offers Facebook sign-in, Google sign-in and a visitor link. onCreate forces
 * portrait and a transparent status bar, binds the views, reads loginType, initializes the
 * Facebook SDK and builds a LoginPresenterImpl that reports back through this activity's
 * ResultCallback methods. It then wires the click listeners and requests runtime permissions. On
 * each click, Google sign-in builds a new GoogleApiClient and launches the sign-in intent;
 * onActivityResult passes the returned ID token to the presenter. Every activity result is also
 * fed to the Facebook callback manager.
 */
package com.zenrivo.audiobook.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.callback.ResultCallback;
import com.zenrivo.audiobook.post.EventTracker;
import com.zenrivo.audiobook.request.FeedbackApi;
import com.zenrivo.audiobook.presenter.LoginPresenter;
import com.zenrivo.audiobook.presenter.LoginPresenterImpl;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.AppManager;
import com.zenrivo.audiobook.utils.ToastUtils;

import rx.functions.Action1;

/**
 * The activity is its own ResultCallback: the presenter's progress calls reach onLoadingStart and
 * onFinish, and its messages reach onResult.
 */
public class LoginActivity extends AppCompatActivity implements ResultCallback {

    @BindView(R.id.iv_login_facebook)
    ImageView facebookLogin;
    @BindView(R.id.iv_login_google)
    ImageView googleLogin;
    @BindView(R.id.see_anywhere)
    TextView seeAnywhere;
    /**
     * Created in initFacebook. onActivityResult forwards every result to it, so the Facebook flow
     * that the presenter starts with it can complete.
     */
    CallbackManager facebookCallbackManager;

    LoginPresenter loginPresenter;
    private GoogleApiClient googleApiClient;

    /**
     * Passed to startActivityForResult in startGoogleSignIn and matched in onActivityResult to
     * recognise the Google sign-in result.
     */
    private int googleSignInRequestCode = 1;

    /**
     * Null when the activity is started without the extra. The value "INSIDE_LOGIN" means it was
     * started for result from another activity, and onBackPressed then keeps the other activities
     * open.
     */
    private String loginType;

    /**
     * singleTask == 1 adds FLAG_ACTIVITY_NEW_TASK, and any other value leaves the flags alone.
     * loginType must not be null, since equals is called on it. For "INSIDE_LOGIN" the context
     * must be an Activity, because it is cast to start for result with request code 100.
     */
    public static void start(Context context, String loginType, int singleTask) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("LOGIN_TYPE", loginType);
        if (singleTask == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (loginType.equals("INSIDE_LOGIN")) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Called from onCreate after ButterKnife.bind, because it touches seeAnywhere. The
     * unconditional call after the branches leaves the visitor link INVISIBLE for every loginType,
     * including null.
     */
    protected void initData() {
        loginType = getIntent().getStringExtra("LOGIN_TYPE");
        if (loginType == null) {
            seeAnywhere.setVisibility(View.INVISIBLE);
        } else if (loginType.equals("INSIDE_LOGIN")) {
            seeAnywhere.setVisibility(View.INVISIBLE);
        }
        seeAnywhere.setVisibility(View.INVISIBLE);
        seeAnywhere.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        seeAnywhere.getPaint().setAntiAlias(true);
        initFacebook();
        // Built after initFacebook so the SDK is ready before the presenter can use
        // facebookCallbackManager. It receives this activity twice, plus loginType.
        loginPresenter = new LoginPresenterImpl(this, this, loginType);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation and window flags are applied before super.onCreate and setContentView, so
        // the window is set up before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // change statusbar to transpararent
        setTransparentStatusBar(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Paired with logExit in onDestroy.
        AnalyticsUtils.logEntry(LoginActivity.class.getSimpleName());
        initData();
        setListeners();
        requestPermissions();
        new FeedbackApi().init(this);
    }


    public void setListeners() {
        googleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.logEvent("EVENT_LOGIN_GOOGLE_CLICKED");
                // startGoogleConnect must come first: startGoogleSignIn reads googleApiClient,
                // which is null until the first click.
                startGoogleConnect();
                startGoogleSignIn();
            }
        });

        facebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.logEvent("EVENT_LOGIN_FACEBOOK_CLICKED");
                // Uses the same callback manager that onActivityResult feeds, so the Facebook
                // result reaches this login attempt.
                loginPresenter.loginWithFacebook(facebookCallbackManager);
            }
        });

        seeAnywhere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.logEvent("EVENT_LOGIN_VISITOR_CLICKED");
                // Finishing here means Back from MainActivity does not return to the login screen.
                MainActivity.start(LoginActivity.this);
                finish();
            }
        });
    }

    private void initFacebook() {
        facebookCallbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    private void startGoogleConnect() {
        // Disconnecting the previous client before replacing it means repeated clicks leave only
        // one client in use.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        googleApiClient = com.zenrivo.audiobook.utils.GoogleSignInHelper.createApiClient(this);
        // The client is kept in a field so that the next click, onBackPressed and onDestroy can
        // disconnect it.
        googleApiClient.connect();
    }

    private void startGoogleSignIn() {
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), googleSignInRequestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsUtils.logExit(LoginActivity.class.getSimpleName());
        // Null if Google login was never clicked.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only a client that is still connecting is dropped here. A connected client stays until
        // onDestroy.
        if (googleApiClient != null && googleApiClient.isConnecting()) {
            googleApiClient.disconnect();
        }
        // Leaving this screen with back closes every activity AppManager holds, unless it was
        // opened from inside the app, whose screen it returns to.
        if (!"INSIDE_LOGIN".equals(loginType)) {
            AppManager.getInstance().finishAllActivities();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the Facebook manager, including the Google sign-in result,
        // before the Google request code is checked.
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == googleSignInRequestCode) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            // A null result, a cancel or an error shows loginFail. A success with a null account
            // shows nothing and calls nothing.
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null) {
                    // Only the ID token is passed to the presenter, which completes the login.
                    loginPresenter.loginWithGoogle(acct.getIdToken());
                }
            } else {
                ToastUtils.showMessage(getString(R.string.loginFail));
            }
        }
    }

    @Override
    public void onLoadingStart() {
        // Progress is only logged; no progress indicator is shown.
        Log.d(LoginActivity.class.getSimpleName(), "showProgress");
    }

    @Override
    public void onFinish() {
        Log.d(LoginActivity.class.getSimpleName(), "dismissProgress");
    }

    @Override
    public void onResult(String message) {
        ToastUtils.showMessage(message);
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

    private void requestPermissions() {
        // SDK版本 >= 4.1
        if (Build.VERSION.SDK_INT >= 16) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            onPermissionsResult(granted);
                        }

                        // The granted flag is ignored: analytics and EventTracker are initialized
                        // once the answer arrives, whether or not the permissions were granted.
                        public void onPermissionsResult(Boolean granted) {
                            AnalyticsUtils.initAnalytics(MyApplication.getContext());
                            EventTracker.getInstance().init();
                        }
                    });
        }
    }

    /**
     * Transparent the statusBar
     */
    private void setTransparentStatusBar(Activity activity) {
        // Before KitKat the window is left unchanged. KitKat up to Lollipop gets translucent
        // status and navigation flags. Lollipop and later lay content under the bars, hide the
        // navigation bar and paint the status bar transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar.
                // HIDE_NAVIGATION hides the navigation bar until the user touches the screen.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(option);
                // setStatusBarColor only takes effect when the window draws the system bar
                // backgrounds, so this flag is added first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                window.setAttributes(attributes);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                window.setAttributes(attributes);
            }
        }
    }
}
