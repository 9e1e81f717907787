/*
 * Turns touch gestures on the video surface into player actions. A double tap toggles play, and a
 * single tap toggles or shows the controls. A horizontal drag in the middle 70% of the screen
 * builds up a seek target, which commitSeek applies afterwards. A drag that starts in the left or
 * right 15% goes to the activity as a brightness or volume change. onDown resets the seek state
 * and the activity's scrollDelta so each gesture starts fresh, and the seek fields carry across
 * the onScroll calls of one gesture.
 */
package cn.com.syvodor.reader.video;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talralin.util.support.ScreenUtil;

class GestureListener extends GestureDetector.SimpleOnGestureListener{

    final VideoPlayerActivity activity;

    GestureListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Both fields are zero between gestures, and a nonzero seekDuration marks that a middle-area
     * seek drag has begun.
     */
    private int seekTarget, seekDuration;//seek目的位置，持续时间

    public void commitSeek(MotionEvent e) {
        // Seeks only when a middle drag set seekDuration in this gesture, so taps and edge drags
        // leave the position unchanged.
        if(seekDuration!=0) activity.player.seekTo(seekTarget);
    }

    @Override
    public boolean onDoubleTap(MotionEvent  e) {
        activity.player.togglePlay();
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        seekDuration=seekTarget=0;
        activity.scrollDelta=0;
        return super.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1,  e2,  velocityX,  velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        final int screenWidth = ScreenUtil.getScreenWidth(activity);
        final int screenHeight=ScreenUtil.getScreenHeight(activity);
        // e1 is the gesture's first down event, so the zone is fixed by where the drag started,
        // not by where the finger is now.
        if(e1.getX()<screenWidth*0.15f){ //左边15%，亮度
            // distanceY is the previous Y minus the current Y, so an upward drag passes a positive
            // fraction of the screen height.
            activity.showBrightness(distanceY / screenHeight);
        }else if(e1.getX()>screenWidth*0.85f){ //右边15%，声音
            activity.showVolume(distanceY / screenHeight);
        }else{ //中间部分，快进快退
            if(seekDuration==0){ //新快进快退开始的时候，保存目的位置
                seekTarget = activity.player.getCurPos();
                seekDuration = activity.player.getDuration();
            }
            // distanceX is the old X minus the new X, so negating it makes a rightward drag
            // positive. For example, a 180 px right drag on a 1080 px screen gives 180/1080/6 ≈
            // 0.028, about 100 s of a 60-minute video.
            float seekRatio=-distanceX / screenWidth / 6;//滑过一屏对应时长的1/6
            // The int compound assignment truncates the sum, and the clamps below keep the target
            // within 0..seekDuration.
            seekTarget += seekRatio * seekDuration;//在开始位置上偏移快进快退距离
            if (seekTarget > seekDuration) {
                seekTarget = seekDuration;
            }
            if (seekTarget < 0) {
                seekTarget = 0;
            }
            activity.showSlidingScreenInfo(activity.formatTime(seekTarget, seekDuration) + "/" + activity.formatTime(seekDuration, seekDuration));
        }
        return super.onScroll(e1,  e2,  distanceX,  distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        int screenHeight=ScreenUtil.getScreenHeight(activity);

        int leftLimit=activity.leftBar.getWidth();
        int topLimit=activity.topBar.getHeight();
        int bottomLimit=screenHeight-activity.bottomBar.getHeight();
        int rightLimit=screenWidth-activity.rightBar.getWidth();

        //只有在屏幕中间单击才隐藏和显示
        int x=(int)e.getX();
        int y=(int)e.getY();
        if(x>leftLimit&&x<rightLimit&&y>topLimit&&y<bottomLimit){
            activity.showControls(!activity.controlsVisible);
        }else{
            // A tap over a bar area keeps the controls up instead of hiding them.
            activity.showControls(true);
        }
        return super.onSingleTapConfirmed(e);
    }
}
