/*
 * Drives a single audio-recording screen. Taps on the record, audition, commit and import buttons
 * move a RecordState machine, while the shared RecordManager singleton captures MP3 into
 * recordDir. The recorder's listeners write the output path into filePath and the elapsed time
 * into recordedSeconds. These two fields decide when commit works (at least 5 s) and when
 * recording is forced to stop (30 minutes). A committed recording, or an imported file under 50 MB
 * and longer than 5 s, is handed to RecordUploadActivity with its path and whole seconds, and this
 * screen then finishes.
 */
package com.zenrivo.audiobook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ui.dialog.CommonDialog;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.AppManager;
import com.zenrivo.audiobook.utils.FileUtils;
import com.zenrivo.audiobook.utils.TimeFormatUtils;
import com.zenrivo.audiobook.utils.ToastUtils;
import com.zlw.main.recorderlib.utils.Logger;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ru.bartwell.exfilepicker.data.ExFilePickerResult;

import rx.functions.Action1;

public class RecordActivity extends AppCompatActivity {
    /**
     * External-storage folder that the recorder writes into. Both this screen and
     * RecordUploadActivity clear the whole folder when the user confirms quitting, and the upload
     * screen also clears it after a successful post.
     */
    public final static String recordDir = String.format(Locale.getDefault(), "%s/Record/com.zenrivo.audiobook/",
            Environment.getExternalStorageDirectory().getAbsolutePath());

    private final int placeholder = 0;
    /**
     * 30 * 60 = 1800 seconds, the cap shown as "/30:00" in the time label; reaching it stops the
     * recorder and forces FINISH.
     */
    private final int maxDurationSeconds = 30 * 60;
    /**
     * Whole seconds a recording needs before finishRecording accepts it and the commit icon turns
     * colorful.
     */
    private final int minDurationSeconds = 5;

    /**
     * Last whole-second count from the duration listener; resetRecorder sets it back to 0.
     */
    private int recordedSeconds = 0;

    @BindView(R.id.iv_record_audition)
    ImageView mIvRecordAudition;
    @BindView(R.id.iv_record_start)
    ImageView mIvRecordStart;
    @BindView(R.id.iv_record_commit)
    ImageView mIvRecordCommit;
    @BindView(R.id.iv_record_import)
    ImageView mIvRecordImport;
    @BindView(R.id.animation_recording)
    LottieAnimationView mAnimRecording;
    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;

    /**
     * Every button handler switches on this field. A state that a handler does not list makes that
     * tap a no-op.
     */
    private RecordState state = RecordState.IDLE;

    private MediaPlayer mediaPlayer;

    /**
     * Stays null until the recorder reports a state change or a file is picked for import. The
     * back handlers treat null as nothing recorded and finish without the quit dialog.
     */
    private String filePath;

    /**
     * IDLE comes before the first recording, RECORDING while capturing, and PAUSE while paused
     * with playback allowed. AUDITION is set during playback, and FINISH once the 30-minute cap is
     * hit, so only audition and commit remain.
     */
    public enum RecordState {
        IDLE, RECORDING, PAUSE, AUDITION, FINISH
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation is locked before super.onCreate so that the screen is first laid out in
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        getWindow().setBackgroundDrawable(null);

        // Registered with AppManager here and removed again in onDestroy.
        AppManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        AnalyticsUtils.logEntry("RecordActivity");

        applyStatusBar();
        // The recorder callbacks and resetRecorder write to the bound views, so ButterKnife.bind
        // runs before this call.
        initRecorder();
        bindClickListeners();
    }

    protected void applyStatusBar() {
        com.statusbar.StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_status_bar));
    }

    /**
     * Each button is wrapped in an RxBinding click stream with throttleFirst. Only the first tap
     * in each window reaches its handler: 1 s for import and commit, 0.5 s for audition and
     * record. The subscriptions are not stored.
     */
    public void bindClickListeners() {
        com.jakewharton.rxbinding.view.RxView.clicks(mIvRecordImport).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AnalyticsUtils.logEvent("EVENT_RECORD_IMPORT_CLICKED");
                importAudio();
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(mIvRecordCommit).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finishRecording();
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(mIvRecordAudition).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                toggleAudition();
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(mIvRecordStart).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                toggleRecording();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A null filePath means nothing was recorded or imported, so the screen closes directly.
        // Otherwise the confirm dialog asks first, because confirming deletes recordDir.
        if (filePath == null) {
            // 未录音
            finish();
        } else {
            showQuitDialog();
        }
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked(View view) {
        // Same rule as onBackPressed, for the toolbar back icon wired through the generated
        // binding.
        if (filePath == null) {
            finish();
        } else {
            showQuitDialog();
        }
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
        // Stopping and releasing playback and resetting the recorder come after super.onDestroy.
        stopAudition();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Stops the shared recorder so capture does not continue after the screen is gone, and
        // resets the bound views to their idle look.
        resetRecorder();
        AppManager.getInstance().removeActivity(this);
        AnalyticsUtils.logExit("RecordActivity");
    }

    /**
     * 切换录音试听状态
     */
    public void toggleAudition() {
        // Only AUDITION, PAUSE and FINISH react; in IDLE or RECORDING an audition tap is ignored.
        // Leaving audition returns to PAUSE while under 1800 s, otherwise to FINISH, matching the
        // completion listener in startAudition.
        switch (state) {
            case AUDITION:
                if (recordedSeconds < maxDurationSeconds) {
                    state = RecordState.PAUSE;
                    mIvRecordStart.setImageResource(R.mipmap.ic_record_microphone_colorful);
                } else {
                    // 录音达到示限，禁用录音
                    state = RecordState.FINISH;
                    mIvRecordStart.setImageResource(R.mipmap.ic_record_microphone_gray);
                }
                mIvRecordAudition.setImageResource(R.mipmap.ic_record_audition_play_colorful);
                stopAudition();
                break;
            case FINISH:
            case PAUSE:
                // The microphone is greyed because toggleRecording has no AUDITION case, so record
                // taps do nothing until playback stops.
                state = RecordState.AUDITION;
                // 禁用状态
                mIvRecordStart.setImageResource(R.mipmap.ic_record_microphone_gray);
                mIvRecordAudition.setImageResource(R.mipmap.ic_record_audition_pause);
                // filePath comes from the recorder's state callback; startAudition returns without
                // playing when it is null.
                startAudition(filePath);
                break;
            default:
                break;
        }
    }

    public void toggleRecording() {
        // IDLE to RECORDING starts the recorder. RECORDING and PAUSE alternate through pause and
        // resume. AUDITION and FINISH ignore the tap.
        switch (state) {
            case IDLE:
                state = RecordState.RECORDING;
                mIvRecordStart.setImageResource(R.mipmap.ic_record_pause);
                // Greyed because importAudio only proceeds in IDLE, which is left here for good
                // until resetRecorder.
                mIvRecordImport.setImageResource(R.mipmap.ic_record_import_gray);
                mAnimRecording.playAnimation();
                com.zlw.main.recorderlib.RecordManager.getInstance().start();
                AnalyticsUtils.logEvent("EVENT_RECORD_START_CLICKED");
                break;
            case RECORDING:
                state = RecordState.PAUSE;
                mIvRecordStart.setImageResource(R.mipmap.ic_record_microphone_colorful);
                mIvRecordAudition.setImageResource(R.mipmap.ic_record_audition_play_colorful);
                mAnimRecording.pauseAnimation();
                com.zlw.main.recorderlib.RecordManager.getInstance().pause();
                AnalyticsUtils.logEvent("EVENT_RECORD_PAUSE_CLICKED");
                break;
            case PAUSE:
                state = RecordState.RECORDING;
                mIvRecordStart.setImageResource(R.mipmap.ic_record_pause);
                // Audition is greyed while capturing because toggleAudition has no RECORDING case.
                mIvRecordAudition.setImageResource(R.mipmap.ic_record_audition_play_gray);
                mAnimRecording.playAnimation();
                com.zlw.main.recorderlib.RecordManager.getInstance().resume();
                AnalyticsUtils.logEvent("EVENT_RECORD_START_CLICKED");
                break;
            default:
                break;
        }
    }

    public void finishRecording() {
        // Both a recorder-reported file and at least 5 whole seconds are required. For example,
        // 4999 ms floors to 4 s and returns here.
        if (filePath == null || recordedSeconds < minDurationSeconds) {
            return;
        }
        // The recorder is stopped before the path and second count are stored in
        // RecordUploadActivity's static fields.
        com.zlw.main.recorderlib.RecordManager.getInstance().stop();
        AnalyticsUtils.logEvent("EVENT_RECORD_FINISH_CLICKED");
        // The application context works here because RecordUploadActivity.start adds
        // FLAG_ACTIVITY_NEW_TASK.
        RecordUploadActivity.start(getApplicationContext(), filePath, recordedSeconds);
        finish();
    }

    public void importAudio() {
        // Import is allowed only before any recording has started; afterwards the grey import icon
        // does nothing.
        if (state != RecordState.IDLE) {
            return;
        }
        openFilePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches picker.start(this, 0) in openFilePicker.
        if (requestCode == 0) {
            // Use the provided utility method to parse the result
            ExFilePickerResult result = ExFilePickerResult.getFromIntent(data);
            if (data != null && result != null) {
                // Builds the path from the picked folder plus the first name, since the picker
                // allows one item. filePath is set even if the checks below reject the file, so
                // back will then show the quit dialog.
                filePath = result.getPath() + result.getNames().get(0);
                Log.d("RecordActivity", "onActivityResult" + filePath);

                long size = new File(filePath).length();
                // The limit is 50 * 1024 * 1024 = 52,428,800 bytes. A larger file gets a toast and
                // the screen stays open.
                if (size > 50 * 1024 * 1024) {
                    ToastUtils.showMessage(getString(R.string.audio_size_over_length_tip));
                    return;
                }

                // readDuration returns milliseconds, or -1 when the file cannot be prepared, and
                // -1 also lands in the too-short branch. Exactly 5000 ms is rejected. An accepted
                // duration is passed as whole seconds, so 12345 ms becomes 12.
                int duration = readDuration(filePath);
                if (duration <= 5 * 1000) {
                    ToastUtils.showMessage(getString(R.string.audio_duration_too_short_tip));
                    return;
                }

                RecordUploadActivity.start(getApplicationContext(), filePath, duration / 1000);
                finish();
            }
        }
    }

    private void openFilePicker() {
        // Configured for a single selection of mp3, wav or aac files, with the new-folder and sort
        // buttons hidden.
        ru.bartwell.exfilepicker.ExFilePicker picker = new ru.bartwell.exfilepicker.ExFilePicker();
        picker.setCanChooseOnlyOneItem(true);
        picker.setNewFolderButtonDisabled(true);
        picker.setShowOnlyExtensions(new String[]{"mp3", "wav", "aac"}); // 指定过滤的文件类型
        picker.setSortButtonDisabled(true);
        picker.start(this, 0);
    }

    private void showQuitDialog() {
        // Confirming deletes everything in recordDir, then finishes; the cancel callback does
        // nothing here.
        CommonDialog dialog = new CommonDialog(getString(R.string.cancel), getString(R.string.sure));
        dialog.show(this, getString(R.string.record_quit_tip), false, new CommonDialog.Callback() {
            @Override
            public void onConfirm() {
                FileUtils.INSTANCE.clearDirectory(recordDir);
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 读取音频文件时长
     *
     * @param url 音频url
     * @return 时长, 单位毫秒
     */
    private int readDuration(String url) {
        // A temporary player used only to read the duration. The finally block releases it on both
        // the success and the IOException paths.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            // prepare() is synchronous, so getDuration is valid as soon as it returns.
            player.prepare();
            return player.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            player.release();
        }
        // Reached only after an IOException.
        return -1;
    }

    private void startAudition(String url) {
        if (url == null) {
            return;
        }

        // One player is reused across auditions. stopAudition resets it to idle so that
        // setDataSource can be called again here.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(false);
        }

        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing plays, so the screen leaves audition as a tap on the audition button would.
            toggleAudition();
            return;
        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });

        // When playback ends, the state and icons change exactly as for a tap that stops audition,
        // and then the player is reset for the next source.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (recordedSeconds < maxDurationSeconds) {
                    state = RecordState.PAUSE;
                    mIvRecordStart.setImageResource(R.mipmap.ic_record_microphone_colorful);
                } else {
                    // 录音达到示限，禁用录音
                    state = RecordState.FINISH;
                    mIvRecordStart.setImageResource(R.mipmap.ic_record_microphone_gray);
                }
                mIvRecordAudition.setImageResource(R.mipmap.ic_record_audition_play_colorful);
                stopAudition();
            }
        });
    }

    /**
     * reset() returns the player to idle so the next startAudition can set a new source. The
     * player is released only in onDestroy.
     */
    private void stopAudition() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    private void initRecorder() {
        // The singleton gets the application context, MP3 output and recordDir before the
        // listeners are attached; listeners are set again each time this screen is created.
        com.zlw.main.recorderlib.RecordManager.getInstance().init(MyApplication.getInstance(), true);
        com.zlw.main.recorderlib.RecordManager.getInstance().changeFormat(com.zlw.main.recorderlib.recorder.RecordConfig.RecordFormat.MP3);
        com.zlw.main.recorderlib.RecordManager.getInstance().changeRecordDir(recordDir);
        com.zlw.main.recorderlib.RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state, String filePath) {
                Logger.i("RecordActivity", "onStateChange %s", state.name());
                // Every state change overwrites filePath with the recorder's path; the switch
                // below acts on no state.
                RecordActivity.this.filePath = filePath;
                switch (state) {
                    // ignore
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                Logger.e("RecordActivity", "onError %s", error);
                ToastUtils.showToast(getBaseContext(), getString(R.string.record_failed_tip));
                // After the failure toast, resetRecorder stops the recorder and returns the screen
                // to IDLE with the counter at zero.
                resetRecorder();
            }
        });

        com.zlw.main.recorderlib.RecordManager.getInstance().setRecordDurationListener(new com.zlw.main.recorderlib.RecordManager.RecordDurationListener() {
            @Override
            public void onDuration(int millis) {
                // millis is floored to seconds, so 4999 counts as 4 s and leaves commit
                // disabled.
                int seconds = millis / 1000;
                recordedSeconds = seconds;
                String timeStr = TimeFormatUtils.formatSeconds(millis);
                // Elapsed time is shown against the fixed 30-minute cap.
                mTvRecordTime.setText(timeStr + "/30:00");
                Log.d("RecordActivity", "录制的时常秒:" + seconds);

                // The commit icon turns colorful once 5 s is reached and is greyed again only by
                // resetRecorder.
                if (recordedSeconds >= minDurationSeconds) {
                    mIvRecordCommit.setImageResource(R.mipmap.ic_record_commit_colorful);
                }

                // At 1800 s the recorder stops and the state becomes FINISH. toggleRecording
                // ignores FINISH, and toggleAudition treats it like PAUSE.
                if (recordedSeconds >= maxDurationSeconds) {
                    // 录音达到最大值，禁用录音，只待提交
                    com.zlw.main.recorderlib.RecordManager.getInstance().stop();
                    mIvRecordStart.setImageResource(R.mipmap.ic_record_microphone_gray);
                    mIvRecordAudition.setImageResource(R.mipmap.ic_record_audition_play_colorful);
                    mAnimRecording.pauseAnimation();
                    state = RecordState.FINISH;
                }
            }
        });

        // The result listener body is empty; the path is taken from onStateChange instead.
        com.zlw.main.recorderlib.RecordManager.getInstance().setRecordResultListener(new com.zlw.main.recorderlib.recorder.listener.RecordResultListener() {
            @Override
            public void onResult(File audioFile) {
            }
        });
    }

    /**
     * Stops the recorder and restores the idle counter, state and icons. filePath is left as it
     * was, so back still prompts after a reset.
     */
    private void resetRecorder() {
        com.zlw.main.recorderlib.RecordManager.getInstance().stop();
        recordedSeconds = 0;
        state = RecordState.IDLE;

        // Zero elapsed time shown against the 30-minute cap.
        mTvRecordTime.setText("00/30:00");
        mIvRecordStart.setImageResource(R.mipmap.ic_record_microphone_colorful);
        mIvRecordCommit.setImageResource(R.mipmap.ic_record_commit_gray);
        mIvRecordAudition.setImageResource(R.mipmap.ic_record_audition_play_gray);

        mAnimRecording.pauseAnimation();
    }
}
