/*
 * Receives player events for the video activity. On completion it clears the saved progress for
 * the current path, then either pauses or advances. On error it shows the code and stops playback.
 * On play-state changes it starts or stops progress updates and swaps the play button image.
 */
package cn.com.syvodor.reader.video;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.syvodor.reader.PlayerListener;
import cn.com.syvodor.res.DrawableIds;
import com.talralin.util.tool.ToastUtil;

import java.util.Locale;

class PlayerCallback implements PlayerListener {

    final VideoPlayerActivity activity;

    PlayerCallback (VideoPlayerActivity activity)
    {
        this.activity=activity;
    }


    @Override
    public void onPlayCompleted() {
        SharedPreferences.Editor editor = activity.getSharedPreferences("video_progress", Context.MODE_PRIVATE).edit();
        // Drops this path's entry from the video_progress preferences; commit writes it
        // synchronously.
        editor.remove(activity.mCurPath);//播放完毕就移除
        editor.commit();
        // When isFromSm is set, the video ends paused with the controls shown instead of moving
        // on.
        if(activity.isFromSm){
            ToastUtil.showBottomShort(activity, "视频已播放完毕");
            activity.player.pause();
            activity.showControls(true);
        }else{
            activity.playNext();
        }
    }

    @Override
    public void onPlayError(int errorCode) {
        ToastUtil.showBottomShort(activity, String.format(Locale.CHINA, "文件播放失败（errorCode=%d）", errorCode));
        activity.player.stopPlayback();
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            activity.handler.post(activity.progressRunnable);
            activity.playButton.setBackgroundResource(DrawableIds.video_start);
        } else {
            // Removing the runnable stops progress updates until playing resumes and posts it
            // again.
            activity.handler.removeCallbacks(activity.progressRunnable);
            activity.playButton.setBackgroundResource(DrawableIds.video_pause);
        }
    }
}
