/*
 * Shows the user's profile screen: avatar, name, links to posts, cache clearing, sign-out and
 * feedback, plus a new-version marker. onCreateView binds the views, draws them from stored
 * account data, subscribes to String events on the RxBus and asks the server for fresh user info.
 * Each successful fetch saves the data and redraws. Tapping the avatar opens AvaSettingDialog with
 * this fragment; takePhoto and pickPicture start the camera or picker. onActivityResult then
 * compresses and, if needed, rotates the image, previews it and hands its path to AvatarPresenter,
 * whose outcome arrives through onFailure or onMessage. AccountHelper's stored account is the
 * shared state: updateView reads it, and fetches, avatar updates and sign-out write it.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.callback.ErrorCallback;
import com.zenrivo.audiobook.oss.PlayUrlProvider;
import com.zenrivo.audiobook.presenter.AvatarPresenter;
import com.zenrivo.audiobook.request.FeedbackApi;
import com.zenrivo.audiobook.net.RequestErrorHandler;
import com.zenrivo.audiobook.post.UserInfoApi;
import com.zenrivo.audiobook.server.api.bean.UserInfo;
import com.zenrivo.audiobook.ui.activity.LoginActivity;
import com.zenrivo.audiobook.ui.activity.MyPostsActivity;
import com.zenrivo.audiobook.ui.activity.RecordActivity;
import com.zenrivo.audiobook.ui.dialog.AvaSettingDialog;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.FileUtils;
import com.zenrivo.audiobook.utils.FileUtils2;
import com.zenrivo.audiobook.utils.ImageUtils;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.audiobook.utils.ToastUtils;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import rx.Subscription;
import rx.functions.Action1;

public class MyInfoFragment extends Fragment implements ErrorCallback {

    /**
     * Camera output file. takePhoto sets it before launching the camera, and the request-code-2
     * branch of onActivityResult reads it back.
     */
    File photoFile;
    private Context appContext;
    @BindView(R.id.my_ava_Iv)
    SimpleDraweeView myAvaIv;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.my_posts)
    TextView myPosts;
    @BindView(R.id.my_clear_cache)
    TextView myClearCache;
    @BindView(R.id.login_out)
    TextView loginOut;
    @BindView(R.id.my_version_check)
    TextView myVersionCheck;
    @BindView(R.id.newVersionTips)
    TextView newVersionTips;
    @BindView(R.id.my_version_check_layout)
    RelativeLayout versionCheckLayout;
    @BindView(R.id.root_view)
    FrameLayout rootView;
    /**
     * Built in onCreateView with this fragment as its first argument, used by uploadAvatar, and
     * released in signOut.
     */
    private AvatarPresenter avatarPresenter;
    private Subscription busSubscription;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is kept for account storage and for starting LoginActivity, so
        // those calls do not depend on the host activity.
        appContext = getContext().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_my_info, container, false);
        avatarPresenter = new AvatarPresenter(this, getContext());

        // Binding must come before updateView, which reads the bound view fields; otherwise they
        // would still be null.
        ButterKnife.bind(this, view);
        updateView();
        subscribeEvents();
        // The screen is first drawn from cached account data; a successful server reply then
        // redraws it.
        fetchUserInfo();
        return view;
    }

    private void subscribeEvents() {
        // Any String posted on the bus, including "SIGN_OUT" from signOut, triggers a redraw. The
        // subscription is released in onDestroyView.
        busSubscription = RxBus.getDefault().toObservable(String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String event) {
                        onEvent(event);
                    }

                    public void onEvent(String event) {
                        MyInfoFragment.this.updateView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Called repeatedly, from bus events, fetches and activity results. Each setOnClickListener
     * replaces the previous listener on that view, so repeated calls do not stack handlers.
     */
    private void updateView() {
        if (AccountHelper.isLoggedIn()) {
            myAvaIv.setImageURI(AccountHelper.getAvatarUrl(MyApplication.getInstance()));
            tvUserName.setText(AccountHelper.getUserName(appContext));
        } else {
            String url = "res://" + getContext().getPackageName() + "/" + R.mipmap.ic_default_avatar;
            myAvaIv.setImageURI(url);
            myAvaIv.setTag("");
        }

        myAvaIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AvaSettingDialog().show(getContext(), MyInfoFragment.this);
            }
        });

        myPosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.logEvent("EVENT_MYINFO_MYPOSTS_CLICKED");
                MyPostsActivity.launch(getContext());
            }
        });

        myClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears Fresco's caches, the app cache directory (which also holds takePhoto's
                // photo.jpg) and the files under RecordActivity.recordDir, then confirms with a
                // toast.
                Fresco.getImagePipeline().clearCaches();
                FileUtils2.deleteDirectory(getContext().getCacheDir());
                FileUtils.INSTANCE.clearDirectory(RecordActivity.recordDir);
                ToastUtils.showMessage(getString(R.string.clear_cache_success));
            }
        });

        loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.logEvent("EVENT_MYINFO_SIGNOUT_CLICKED");
                signOut();
            }
        });

        if (MyApplication.getInstance().hasNewVersion()) {
            newVersionTips.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the row does not shift when
            // it toggles.
            newVersionTips.setVisibility(View.INVISIBLE);
        }

        this.versionCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FeedbackApi().showFeedback(getContext());
            }
        });

    }

    /**
     * Does nothing when signed out. On success the profile is saved with the last two values fixed
     * at 0L and the screen is redrawn; failures go to RequestErrorHandler.
     */
    void fetchUserInfo() {
        if (AccountHelper.isLoggedIn()) {
            new UserInfoApi().fetchInfo().subscribe(new Action1<UserInfo>() {
                @Override
                public void call(UserInfo userInfo) {
                    onUserInfo(userInfo);
                }

                public void onUserInfo(UserInfo userInfo) {
                    AccountHelper.saveUserInfo(appContext, userInfo.getUserId(), userInfo.getName(), userInfo.getPortrait(),
                            userInfo.getBalance(), 0L, 0L);
                    updateView();
                }
            }, new RequestErrorHandler());
        }
    }

    /**
     * The account is cleared before SIGN_OUT is posted, so subscribers that redraw on that event,
     * this fragment included, already see a signed-out state. The presenter is then released,
     * LoginActivity is started from the application context, and the host activity is finished.
     */
    public void signOut() {
        AccountHelper.clearAccount(appContext);
        RxBus.getDefault().post("SIGN_OUT");
        MyApplication.getInstance().setSignedOut(true);
        avatarPresenter.release();
        LoginActivity.start(appContext.getApplicationContext(), "", 1);
        getActivity().finish();
    }

    /**
     * Refreshes user info each time the fragment becomes visible, for example when a pager
     * switches to it. Before onCreateView there are no views yet, and onCreateView fetches itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            fetchUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // busSubscription is assigned in onCreateView, so each created view gets one subscription,
        // released here; without this, bus events would keep redrawing views that no longer exist.
        busSubscription.unsubscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 are the requests started by pickPicture and takePhoto; any result other
        // than RESULT_OK is ignored in every branch.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) { // 选择图片
            // The selector was started with single(), so the first path is the chosen picture.
            List<String> paths = data.getStringArrayListExtra("select_result");
            Log.d("MyInfoFragment", "picture  path =" + paths.get(0));
            File photo = ImageUtils.getCompressedFile(getContext(), paths.get(0));

            Uri uri = Uri.parse("file://" + photo.getAbsolutePath());
            String path = photo.getAbsolutePath();
            // Rotation is read from the original file, not the compressed copy. With a degree of
            // 90, the compressed image is decoded, rotated and saved as "portrait", and that file
            // replaces both the preview URI and the upload path. With 0, the compressed file is
            // used as is.
            int degree = ImageUtils.readDegree(paths.get(0));
            if (degree != 0) {
                Bitmap bitmap = ImageUtils.rotateBitmap(degree, BitmapFactory.decodeFile(photo.getAbsolutePath()));
                File file = ImageUtils.saveBitmap(getContext(), bitmap, "portrait");
                uri = Uri.parse("file://" + file.getAbsolutePath());
                path = file.getAbsolutePath();
            }
            // The preview appears before the upload finishes; onFailure puts the stored avatar
            // back if the upload fails.
            myAvaIv.setImageURI(uri);
            uploadAvatar(path);
        }

        // 拍照
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            File photo = ImageUtils.getCompressedFile(getContext(), photoFile.getAbsolutePath());
            Log.d("MyInfoFragment", "picture  path =" + photo);
            Uri uri = Uri.parse("file://" + photo.getAbsolutePath());
            String path = photo.getAbsolutePath();
            // Same steps as the picker branch, using the camera's output file as the source.
            int degree = ImageUtils.readDegree(photoFile.getAbsolutePath());
            if (degree != 0) {
                Bitmap bitmap = ImageUtils.rotateBitmap(degree, BitmapFactory.decodeFile(photo.getAbsolutePath()));
                File file = ImageUtils.saveBitmap(getContext(), bitmap, "portrait");
                uri = Uri.parse("file://" + file.getAbsolutePath());
                path = file.getAbsolutePath();
            }
            myAvaIv.setImageURI(uri);
            uploadAvatar(path);
        }

        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The view is redrawn only while the fragment is visible to the user.
            if (getUserVisibleHint()) {
                updateView();
            }
        }

        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            fetchUserInfo();
        }

    }

    /** AvaSettingDialog's choices; the pictures come back through onActivityResult. */
    public void takePhoto() {
        // The file name is fixed, so each capture overwrites the previous one in the cache
        // directory.
        photoFile = new File(getContext().getCacheDir(), "photo.jpg");
        // The authority string must match a FileProvider declared for the app. The
        // write-permission flag lets the camera app write the picture to this content URI.
        Uri uri = FileProvider.getUriForFile(getContext(), "com.zenrivo.audiobook.imagepicker.provider", photoFile);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 2);
    }

    public void pickPicture() {
        // Opens a single-selection picker under request code 1.
        MultiImageSelector.create().single().start(this, 1);
    }

    /**
     * onFailure and onMessage below implement ErrorCallback, and this fragment passes itself to
     * the AvatarPresenter constructor.
     */
    public void uploadAvatar(String path) {
        ToastUtils.showMessage(MyApplication.getInstance().getString(R.string.begin_upload_ava));
        avatarPresenter.upload(path);
    }

    @Override
    public void onFailure(Throwable e) {
        // Restores the stored avatar URL over the local preview that onActivityResult already
        // showed.
        ToastUtils.showMessage(getString(R.string.uploadAvaFail));
        if (AccountHelper.isLoggedIn()) {
            myAvaIv.setImageURI(AccountHelper.getAvatarUrl(MyApplication.getInstance()));
        }


    }

    @Override
    public void onMessage(String msg) {
        ToastUtils.showMessage(MyApplication.getInstance().getString(R.string.updateAvatarSuccess));
        // msg is stored through AccountHelper.updateAvatar, and PlayUrlProvider's cache is
        // invalidated.
        AccountHelper.updateAvatar(appContext, msg);
        PlayUrlProvider.invalidateCache();
    }
}
