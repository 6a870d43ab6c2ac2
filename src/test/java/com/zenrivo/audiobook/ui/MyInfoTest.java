/*
 * Covers the profile screen and the screens around it: the home avatar's choice between login and
 * profile, portrait upload from the gallery or the camera, cache clearing, the update tip,
 * feedback checks and logout. Robolectric only records startActivity calls, so each next screen is
 * built from the intent the previous one recorded. The next helper idles the main looper first so
 * that posted starts are included. Results that finish on background threads are waited for
 * through the latest toast text. freshToast runs before each action so that an older toast cannot
 * end the wait.
 */
package com.zenrivo.audiobook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ServerTestBase;
import com.zenrivo.audiobook.post.UserInfoApi;
import com.zenrivo.audiobook.ui.activity.FeedBackActivity;
import com.zenrivo.audiobook.ui.activity.LoginActivity;
import com.zenrivo.audiobook.ui.activity.MainActivity;
import com.zenrivo.audiobook.ui.activity.MyInfoActivity;
import com.zenrivo.audiobook.ui.activity.RecordActivity;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyInfoTest extends ServerTestBase {
    private Activity start(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The player services every BaseActivity binds, created as a device would. */
    @Before
    public void services() {
        bindPlayerServices(app);
    }

    /** The profile, opened by tapping the avatar on the home screen. */
    private Activity profile(Activity home) {
        // The tap only records an intent, and the profile is built from it.
        home.findViewById(R.id.iv_my_ava).performClick();
        return start(MyInfoActivity.class, next(home));
    }

    private Intent next(Activity from) {
        // The looper is idled first because click handlers may post their startActivity instead of
        // calling it at once.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    private void click(Activity activity, int id, int toast) throws Exception {
        freshToast();
        activity.findViewById(id).performClick();
        awaitToast(activity, toast);
    }

    /** Runs the main thread until the toast shows (uploads finish on the OSS client's threads). */
    private void awaitToast(Activity activity, int toast) throws Exception {
        // The await polls until the expected toast shows. The assertEquals then repeats the check,
        // so a wait that ends without the toast still fails here and shows both texts.
        await(() -> activity.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A 40 x 20 JPEG. */
    private static void writePicture(OutputStream out) throws Exception {
        // The picture is 40 wide and 20 high. The stream is closed so the file is complete before
        // EXIF is written into it.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void homeAvatarOpensTheProfileOrTheLogin() {
        Activity main = start(MainActivity.class, null);
        main.findViewById(R.id.iv_my_ava).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        login("alice");
        Activity info = profile(main);
        assertEquals("Alice", text(info, R.id.tv_user_name));
        assertTrue(AccountHelper.getAvatarUrl(app).endsWith("cover/user-1.png"));
    }

    @Test
    public void pickedPictureIsUploadedUprightAsThePortrait() throws Exception {
        login("alice");
        // The upload client is set up before the profile screen is created.
        MyApplication.initOss();
        Activity info = start(MyInfoActivity.class, null);
        info.findViewById(R.id.my_ava_Iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.local_picture).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        File picture = new File(app.getCacheDir(), "wide.jpg");
        writePicture(new FileOutputStream(picture));
        ExifInterface exif = new ExifInterface(picture.getPath());
        // Tagging the 40 × 20 picture as rotated 90 degrees means an upright upload must come out
        // 20 wide and 40 high, as asserted at the end.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        freshToast();
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
        // This clears any toast shown while the result was being delivered, so only a later
        // success toast ends the wait.
        freshToast();
        awaitToast(info, R.string.updateAvatarSuccess);
        String portrait = new UserInfoApi().getUserInfo().toBlocking().single().getPortrait();
        // The locally stored avatar URL is the server's portrait URL with a query string added
        // after it.
        assertTrue(AccountHelper.getAvatarUrl(app).startsWith(portrait + "?"));
        Bitmap stored = BitmapFactory.decodeStream(new URL(portrait).openStream());
        assertEquals(20, stored.getWidth());
        assertEquals(40, stored.getHeight());
    }

    @Test
    public void photoThatCannotBeUploadedIsReported() throws Exception {
        login("alice");
        Activity info = start(MyInfoActivity.class, null);
        info.findViewById(R.id.my_ava_Iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes to a content URI from the app's image-picker provider authority.
        assertEquals("com.zenrivo.audiobook.imagepicker.provider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        writePicture(new FileOutputStream(new File(app.getCacheDir(), "photo.jpg")));
        // The photo file is already in place when the server is stopped, so only the upload itself
        // can fail. That failure must produce the uploadAvaFail toast.
        StubServer.stop();
        freshToast();
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent());
        freshToast();
        awaitToast(info, R.string.uploadAvaFail);
    }

    @Test
    public void clearCacheEmptiesTheCacheAndTheRecordings() throws Exception {
        File cached = new File(app.getCacheDir(), "image");
        File recording = new File(RecordActivity.recordDir, "take.mp3");
        // The recordings folder may not exist yet, so it is created before the file.
        recording.getParentFile().mkdirs();
        // createNewFile returns false for a file that already exists, so this also requires both
        // files to be absent beforehand.
        assertTrue(cached.createNewFile() && recording.createNewFile());
        click(start(MyInfoActivity.class, null), R.id.my_clear_cache, R.string.clear_cache_success);
        assertFalse(cached.exists() || recording.exists());
    }

    @Test
    public void newerVersionIsPromptedAndTipped() {
        login("alice");
        Activity info = profile(start(MainActivity.class, null));
        // The update dialog appears as soon as the profile opens, and shows the release tip text.
        assertEquals("Chapters now resume where you stopped.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_tip)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.newVersionTips).getVisibility());
    }

    @Test
    public void versionRowOpensFeedbackWhichTheServerTakes() throws Exception {
        Activity info = start(MyInfoActivity.class, null);
        info.findViewById(R.id.my_version_check_layout).performClick();
        Activity feedback = start(FeedBackActivity.class, next(info));
        TextView content = feedback.findViewById(R.id.feedback_content);
        TextView phone = feedback.findViewById(R.id.feedback_phones_et);
        phone.setText("555 0100");
        // The checks run in order: an empty content is reported first, then content containing
        // markup characters, then a blank phone number; only a filled, plain entry is accepted.
        click(feedback, R.id.feedback_confirm, R.string.feedback_content_null);
        content.setText("a <b>");
        click(feedback, R.id.feedback_confirm, R.string.illeaglContent);
        content.setText("The player skips");
        phone.setText(" ");
        click(feedback, R.id.feedback_confirm, R.string.phone_null);
        phone.setText("555 0100");
        // Before the last submission, the confirm button shows its main-button background.
        assertEquals(R.drawable.select_main_btn, shadowOf(feedback.findViewById(R.id.feedback_confirm).getBackground()).getCreatedFromResId());
        click(feedback, R.id.feedback_confirm, R.string.feedback_success);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void logOutStopsPlaybackAndOpensTheLogin() {
        login("alice");
        List<Integer> stops = new ArrayList<>();
        // The subscription is made before logout so that the integer event the logout posts on the
        // default bus is captured.
        RxBus.getDefault().toObservable(Integer.class).subscribe(stops::add);
        Activity main = start(MainActivity.class, null);
        Activity info = profile(main);
        info.findViewById(R.id.login_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AccountHelper.isLoggedIn());
        assertTrue(stops.contains(65545));
        assertTrue(info.isFinishing());
        // The login screen is read from the application's record of started activities, not from
        // the profile's.
        assertEquals(LoginActivity.class.getName(), shadowOf((Application) app).getNextStartedActivity().getComponent().getClassName());
        // After logout, the home avatar leads to the login screen again.
        main.findViewById(R.id.iv_my_ava).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
