/*
 * Checks five dialogs shown over a bare Robolectric activity: the text each one displays and what
 * each of its buttons does. Callbacks append to one shared StringBuilder, so the order of calls is
 * checked as a single string, and JUnit's new instance per test means it starts empty each time.
 * Every test takes the dialog from ShadowDialog.getLatestDialog(), so a dialog shown a second time
 * must be fetched again.
 */
package com.zenrivo.audiobook.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ui.fragment.DownloadingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Built per test instance, so each test gets its own activity and no dialog state carries
     * over.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder calls = new StringBuilder();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void showCommon() {
        // The first constructor argument must land on tv_negative and the second on the positive
        // button; the positive button calls onConfirm and the negative one onCancel.
        new CommonDialog("No", "Yes").show(activity, "Quit?", false, new CommonDialog.Callback() {
            @Override
            public void onConfirm() {
                calls.append("confirm ");
            }

            @Override
            public void onCancel() {
                calls.append("cancel ");
            }
        });
    }

    @Test
    public void commonDialogShowsItsTextsAndCallsBack() {
        showCommon();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Quit?", text(dialog, R.id.tv_tip));
        assertEquals("No", text(dialog, R.id.tv_negative));
        // The positive click must close the dialog; the second dialog's negative click then
        // follows, giving "confirm cancel ".
        dialog.findViewById(R.id.tv_positive).performClick();
        assertFalse(dialog.isShowing());
        showCommon();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative).performClick();
        assertEquals("confirm cancel ", calls.toString());
    }

    @Test
    public void updateDialogOpensTheStore() {
        new UpdateDialog().show(activity, "Version 2 is out", false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Version 2 is out", text(dialog, R.id.tv_update_tip));
        dialog.findViewById(R.id.tv_update).performClick();
        // The store link is started through the application, so it is read from the application's
        // shadow; its URL must end with id= and this package name.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith("id=" + activity.getPackageName()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deleteFileDialogDeletesOnlyOnSure() {
        // The anonymous subclass only records deletePendingAudio, so what the dialog calls can be
        // checked without deleting anything.
        DownloadingFragment fragment = new DownloadingFragment() {
            @Override
            public void deletePendingAudio() {
                calls.append("delete");
            }
        };
        new DeleteFileDialog().show(activity, fragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.delete), text(dialog, R.id.sure));
        // Cancel must leave calls empty; only the sure button on a second dialog records the
        // delete.
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals("", calls.toString());
        new DeleteFileDialog().show(activity, fragment);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals("delete", calls.toString());
    }

    @Test
    public void rechargeDialogCloseLeavesTheScreen() {
        new RechargeDialog().show(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // This view closes the dialog and also finishes the activity behind it.
        dialog.findViewById(R.id.course_delete_fail).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uploadDialogReportsBackAndCloses() {
        UploadDialog upload = new UploadDialog(activity);
        upload.show(activity, context -> calls.append("back "));
        Dialog dialog = upload.getDialog();
        // The back key is reported to the listener but must not close the dialog; only dismiss()
        // does.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertEquals("back ", calls.toString());
        upload.dismiss();
        assertFalse(dialog.isShowing());
    }
}
