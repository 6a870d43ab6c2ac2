/*
 * Each login path builds a RequestBean from the provider's token and hands the server call to
 * login. login runs that call on io, chains a user-info fetch, and delivers the result on the main
 * thread. On success the user is saved and the next screen opens; a failure in either step shows
 * the login-failed message. The callback gets onLoadingStart before the request and onFinish on
 * both outcomes. The context must be an Activity, because it is cast both to start the Facebook
 * login and to finish the screen.
 */
package com.zenrivo.audiobook.presenter;

import android.app.Activity;
import android.content.Context;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.callback.ResultCallback;
import com.zenrivo.audiobook.net.RetrofitProvider;
import com.zenrivo.audiobook.post.UserInfoApi;
import com.zenrivo.audiobook.server.api.bean.FacebookLoginBean;
import com.zenrivo.audiobook.server.api.bean.GoogleLoginBean;
import com.zenrivo.audiobook.server.api.bean.UserInfo;
import com.zenrivo.audiobook.server.api.service.UserLoginService;
import com.zenrivo.audiobook.ui.activity.MainActivity;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zhexinit.ov.common.bean.RequestBean;

import java.util.Collections;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Signs in on the server with the Facebook or Google token. The server's answer carries the
 * app's login token, which RequestInterceptor keeps; then the user's info is saved and the screen
 * the login type asks for is opened.
 */
public class LoginPresenterImpl implements LoginPresenter {
    private final Context context;
    private final ResultCallback callback;
    /**
     * Compared with "INSIDE_LOGIN" in openNext; any other value, including null, leads to the home
     * screen.
     */
    private final String loginType;

    public LoginPresenterImpl(Context context, ResultCallback callback, String loginType) {
        this.context = context;
        this.callback = callback;
        this.loginType = loginType;
    }

    @Override
    public void loginWithFacebook(CallbackManager callbackManager) {
        // The callback is registered before the login starts, so the result that comes back
        // through the manager reaches it.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                FacebookLoginBean bean = new FacebookLoginBean();
                bean.accessToken = result.getAccessToken().getToken();
                bean.userId = result.getAccessToken().getUserId();
                RequestBean<FacebookLoginBean> body = new RequestBean<>();
                body.setParam(bean);
                login(RetrofitProvider.createService(UserLoginService.class).loginWithFacebook(body));
            }

            // Cancelling does nothing: no message is shown and no loading state was started.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                // Facebook-side errors never reach login, so onLoadingStart and onFinish are not
                // called on this path.
                callback.onResult(context.getString(R.string.loginFail));
            }
        });
        // Only public_profile is asked for; if the context is not an Activity, the cast throws
        // ClassCastException.
        LoginManager.getInstance().logInWithReadPermissions((Activity) context, Collections.singletonList("public_profile"));
    }

    @Override
    public void loginWithGoogle(String idToken) {
        GoogleLoginBean bean = new GoogleLoginBean();
        bean.idToken = idToken;
        RequestBean<GoogleLoginBean> body = new RequestBean<>();
        body.setParam(bean);
        login(RetrofitProvider.createService(UserLoginService.class).loginWithGoogle(body));
    }

    private void login(Observable<Void> serverLogin) {
        // Called on the caller's thread before the request is subscribed.
        callback.onLoadingStart();
        serverLogin.subscribeOn(Schedulers.io())
                .flatMap(new Func1<Void, Observable<UserInfo>>() {
                    @Override
                    public Observable<UserInfo> call(Void v) {
                        return new UserInfoApi().fetchInfo();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo user) {
                        // The last two arguments are stored as zero here and are not taken from
                        // the user info.
                        AccountHelper.saveUserInfo(context, user.getUserId(), user.getName(), user.getPortrait(),
                                user.getBalance(), 0L, 0L);
                        // onFinish runs before openNext, which finishes the activity.
                        callback.onFinish();
                        openNext();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from either the server login or the info fetch arrive here.
                        callback.onFinish();
                        callback.onResult(context.getString(R.string.loginFail));
                    }
                });
    }

    /**
     * A login opened from inside the app returns to its caller; otherwise the home screen opens.
     */
    private void openNext() {
        Activity activity = (Activity) context;
        // For example, loginType "INSIDE_LOGIN" returns RESULT_OK to the calling screen, and any
        // other value starts MainActivity.
        if ("INSIDE_LOGIN".equals(loginType)) {
            activity.setResult(Activity.RESULT_OK);
        } else {
            MainActivity.start(activity);
        }
        // Both branches close the login screen.
        activity.finish();
    }
}
