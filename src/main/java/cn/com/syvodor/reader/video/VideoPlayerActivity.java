/*
 * Plays the reader's list of videos one at a time through a ReaderPlayer whose events go to
 * PlayerCallback. Small listener classes call back into the package-private methods here for back,
 * previous and next, delete, decrypt, send, the seek bars and gestures. One handler runs the
 * progress task, the control hide task and the info hide task, and onDestroy clears all three. The
 * position of an unfinished video is saved when switching videos and on pause, keyed by its path,
 * and openCurrent seeks to it on the next open. The lock mode swallows touches and leaves only the
 * left bar with the unlock button.
 */
package cn.com.syvodor.reader.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.syvodor.reader.BaseReaderActivity;
import cn.com.syvodor.reader.ReaderPlayer;
import cn.com.syvodor.res.DrawableIds;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.xcoder.XCoder;

import com.talralin.util.support.FileUtils;
import com.talralin.util.tool.ToastUtil;

import java.util.Locale;

/**
 * Video player: plays mPaths[mCurPos]; cipher and sm files are decrypted into memory first.
 * The position of an unfinished video is kept in the prefs "video_progress" under its path.
 */
public class VideoPlayerActivity extends BaseReaderActivity implements View.OnClickListener,
        SurfaceHolder.Callback {

    ReaderPlayer player;
    /**
     * Mirrors the last showControls call.
     */
    boolean controlsVisible;
    /**
     * While true, touches are not passed to the gesture detector and only the left bar shows.
     */
    boolean locked;
    TextView infoView;
    /**
     * Keeps the fraction of a volume step so slow swipes still add up, see showVolume.
     */
    float scrollDelta;// 音量手势累计的未满一格的量
    View leftBar, topBar, bottomBar, rightBar;
    /**
     * Runs progressRunnable, controlsHideTask and hideViewTask, so onDestroy can drop all of them
     * with one call.
     */
    final Handler handler = new Handler();
    final Runnable progressRunnable = new ProgressTask(this);
    View playButton;
    private final Runnable controlsHideTask = new ControlsHideTask(this);
    private final Runnable hideViewTask = new HideViewTask(this);
    private SeekBar progressBar, lightBar, volumeBar;
    private TextView curTimeView, durationView, nameView;
    private GestureListener gestureListener;
    private GestureDetector gestureDetector;
    private AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_reader_video);
        // Must come before the lines below, since showWaterView, the bars and openCurrent all use
        // the views it finds.
        findViewAndSetListeners();
        gestureListener = new GestureListener(this);
        gestureDetector = new GestureDetector(this, gestureListener);
        // Decrypt, delete and send only for files of the encrypted list.
        if (isCipher) {
            findViewById(ViewIds.arv_imb_decrypt).setVisibility(View.VISIBLE);
            findViewById(ViewIds.arv_imb_delete).setVisibility(View.VISIBLE);
            findViewById(ViewIds.arv_imb_send).setVisibility(View.VISIBLE);
        }
        if (isFromSm) {
            showWaterView((TextView) findViewById(ViewIds.arv_txt_water));
            showLimitView((TextView) findViewById(ViewIds.arv_txt_countdown));
        }
        volumeBar.setMax(getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC));
        lightBar.setMax(255);
        float light = getWindow().getAttributes().screenBrightness;
        // A negative screenBrightness means the window follows the system setting; the bar then
        // shows the middle, 0.5 × 255 = 127.
        lightBar.setProgress((int) ((light < 0 ? 0.5f : light) * 255));
        // The player must exist before openCurrent; its events go to PlayerCallback rather than to
        // this activity.
        player = new ReaderPlayer(new PlayerCallback(this));
        openCurrent();
        // Shows the bars at start and schedules them to hide after 5 s.
        showControls(true);
    }

    @Override
    public void findViewAndSetListeners() {
        leftBar = findViewById(ViewIds.arv_lyt_control_left);
        topBar = findViewById(ViewIds.arv_lyt_control_top);
        rightBar = findViewById(ViewIds.arv_lyt_control_right);
        bottomBar = findViewById(ViewIds.arv_lyt_control_bottom);
        infoView = (TextView) findViewById(ViewIds.arv_txt_info);
        curTimeView = (TextView) findViewById(ViewIds.arv_txt_cur_time);
        durationView = (TextView) findViewById(ViewIds.arv_txt_duration);
        nameView = (TextView) findViewById(ViewIds.arv_txt_cur_name);
        playButton = findViewById(ViewIds.arv_imb_video_play);
        playButton.setOnClickListener(this);
        findViewById(ViewIds.arv_imb_unlock).setOnClickListener(this);
        findViewById(ViewIds.arv_imb_back).setOnClickListener(new BackClickListener(this));
        findViewById(ViewIds.arv_imb_video_last).setOnClickListener(new PreviousClickListener(this));
        findViewById(ViewIds.arv_imb_video_next).setOnClickListener(new NextClickListener(this));
        findViewById(ViewIds.arv_imb_delete).setOnClickListener(new DeleteClickListener(this));
        findViewById(ViewIds.arv_imb_decrypt).setOnClickListener(new DecryptClickListener(this));
        findViewById(ViewIds.arv_imb_send).setOnClickListener(new SendClickListener(this));
        progressBar = (SeekBar) findViewById(ViewIds.arv_skb_progress);
        progressBar.setOnSeekBarChangeListener(new SeekProgressListener(this));
        lightBar = (SeekBar) findViewById(ViewIds.arv_skb_light);
        lightBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        volumeBar = (SeekBar) findViewById(ViewIds.arv_skb_volume);
        volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        ((SurfaceView) findViewById(ViewIds.arv_sfv_video)).getHolder().addCallback(this);
    }

    /**
     * Opens mPaths[mCurPos] at its saved position.
     */
    void openCurrent() {
        // mCurPath is updated here, so the prefs keys and savePosition always refer to the video
        // now open.
        mCurPath = mPaths.get(mCurPos);
        nameView.setText(FileUtils.getFileName(mCurPath));
        byte[] data = null;
        if (isFromSm) {
            data = XCoder.decryptSmFile(mCurPath, smInfo.getEncodeKey());
        } else if (isCipher) {
            data = new XCoder(this).decryptFile(mCurPath);
        }
        // 0 when the video has no saved position. ReaderPlayer.open seeks only when the value lies
        // strictly between 0 and the duration.
        int pos = getProgressPrefs().getInt(mCurPath, 0);
        // A cipher file that did not decrypt is not handed to the player as it is.
        player.open(isFromSm || isCipher ? null : mCurPath, data, pos);
        int duration = player.getDuration();
        progressBar.setMax(duration);
        // getDuration is 0 when open failed, which gives an empty bar and 00:00.
        durationView.setText(formatTime(duration, duration));
        updateProgress();
    }

    final void updateProgress() {
        int pos = player.getCurPos();
        progressBar.setProgress(pos);
        curTimeView.setText(formatTime(pos, player.getDuration()));
    }

    private SharedPreferences getProgressPrefs() {
        return getSharedPreferences("video_progress", Context.MODE_PRIVATE);
    }

    /**
     * Keeps the position of a video left unfinished; PlayerCallback removes it once it is played out.
     */
    private void savePosition() {
        int pos = player.getCurPos();
        // Only a position inside the video is kept. For example, 30000 of 120000 ms is saved,
        // while 0 is not saved.
        if (pos > 0 && pos < player.getDuration()) {
            getProgressPrefs().edit().putInt(mCurPath, pos).commit();
        }
    }

    void playPrevious() {
        if (mCurPos > 0) {
            // Saving happens before mCurPos moves, because openCurrent overwrites mCurPath, which
            // is the key savePosition writes under.
            savePosition();
            mCurPos--;
            openCurrent();
        } else {
            ToastUtil.showBottomShort(this, "已经是第一个视频了");
        }
    }

    void playNext() {
        if (mCurPos < mPaths.size() - 1) {
            savePosition();
            mCurPos++;
            openCurrent();
        } else {
            ToastUtil.showBottomShort(this, "已经是最后一个视频了");
        }
    }

    @Override
    protected void afterDecryptOrDelete() {
        // The list is read again from the video category, because the decrypted or deleted file
        // has left it.
        mPaths = MediaCategory.Video.getHandler(this).getItems(isCipher);
        if (mPaths.size() == 0) {
            finish();
        } else {
            // The index is clamped to the shorter list. For example, deleting the last of 3 videos
            // at position 2 leaves 2 videos and opens position 1.
            if (mCurPos > mPaths.size() - 1) {
                mCurPos = mPaths.size() - 1;
            }
            openCurrent();
        }
    }

    /**
     * Shows or hides the four control bars; shown bars hide again after 5 s. While locked only the
     * left bar with the lock button shows.
     */
    void showControls(boolean show) {
        controlsVisible = show;
        int visibility = show ? View.VISIBLE : View.GONE;
        leftBar.setVisibility(visibility);
        // Locking hides the other three bars but not the left bar, which holds the unlock button.
        visibility = show && !locked ? View.VISIBLE : View.GONE;
        topBar.setVisibility(visibility);
        rightBar.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
        // Each call cancels the pending hide, so every touch restarts the full 5 s.
        handler.removeCallbacks(controlsHideTask);
        if (show) {
            handler.postDelayed(controlsHideTask, 5000);
        }
    }

    void onBackClick() {
        finish();
    }

    /**
     * delta is the swipe's share of the screen height; upwards is positive.
     */
    void showBrightness(float delta) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float light = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
        // The value is clamped to 0.01–1. For example, 0.5 plus a swipe of 0.25 gives 0.75, which
        // sets the bar to 191 and shows 75%.
        light = Math.max(0.01f, Math.min(1f, light + delta));
        lp.screenBrightness = light;
        getWindow().setAttributes(lp);
        lightBar.setProgress((int) (light * 255));
        showSlidingScreenInfo("亮度：" + (int) (light * 100) + "%");
    }

    /**
     * A full screen height swipe covers the whole volume range.
     */
    void showVolume(float delta) {
        AudioManager am = getAudioManager();
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The delta is scaled to volume steps and only whole steps are applied; the cast truncates
        // toward zero in both directions. With a max of 15, a delta of 0.1 adds 1.5, so the volume
        // goes up 1 step and 0.5 is carried over. The next 0.1 brings the total to 2.0, which
        // applies 2 more steps.
        scrollDelta += delta * max;
        int step = (int) scrollDelta;
        if (step != 0) {
            scrollDelta -= step;
            volume = Math.max(0, Math.min(max, volume + step));
            am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            volumeBar.setProgress(volume);
        }
        showSlidingScreenInfo("音量：" + volume);
    }

    void showSlidingScreenInfo(String text) {
        infoView.setText(text);
        infoView.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideViewTask);
        // Each new value restarts the 1.5 s hide, so the label stays up while the swipe goes on.
        handler.postDelayed(hideViewTask, 1500);
    }

    /**
     * mm:ss, or h:mm:ss when the duration reaches an hour.
     */
    String formatTime(int pos, int duration) {
        int s = pos / 1000;
        // The format is chosen by the duration, not the position, so both labels share one format.
        // For example, 125000 ms shows 02:05 in a short video and 0:02:05 in a video of an hour or
        // more.
        if (duration >= 3600000) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * Fetched once and then reused by the volume setup and every volume swipe.
     */
    AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    @Override
    public void onClick(View v) {
        // The only other view that uses this listener is the unlock button, so every other click
        // toggles the lock.
        if (v.getId() == ViewIds.arv_imb_video_play) {
            player.togglePlay();
        } else {
            // 锁屏：手势失效，只留解锁按钮
            locked = !locked;
            v.setBackgroundResource(locked ? DrawableIds.video_lock0 : DrawableIds.video_unlock0);
        }
        // Redraws the bars for the new lock state and restarts the hide timer.
        showControls(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // While locked, every touch is consumed; lifting a finger only brings back the left
            // bar.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showControls(true);
            }
            return true;
        }
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The finger's release is passed on separately, so GestureListener can finish a seek
            // that the detector's callbacks began.
            gestureListener.commitSeek(event);
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the player so it does not draw into a surface that is gone.
        player.setDisplay(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
        // Saved after pausing, so the stored value is where playback stopped when the activity
        // left the foreground.
        savePosition();
    }

    @Override
    protected void onDestroy() {
        // The null token removes every task and message on the handler before the player is
        // released.
        handler.removeCallbacksAndMessages(null);
        player.release();
        super.onDestroy();
    }
}
