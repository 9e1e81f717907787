/*
 * Adds a pull-down refresh header to a grid. The header is hidden by a negative top padding equal
 * to its measured height and revealed by a third of a downward drag. onTouchEvent moves an int
 * state through 3 done, 1 pull, 0 release and 2 refreshing, and applyState draws each state on the
 * header. Releasing in state 0 enters 2 and calls the listener, and the header stays open until
 * the caller calls finishRefresh. The header is inflated with no parent and appears only where the
 * caller places the view from getView.
 */
package cn.com.syvodor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.syvodor.res.HeadDrawable;
import cn.com.syvodor.res.HeadId;
import cn.com.syvodor.res.HeadLayout;
import com.talralin.util.widget.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyGridView extends GridView {

    public Context context;
    private LinearLayout headView;
    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;

    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    private LayoutInflater inflater;

    /**
     * Becomes true once a gesture starts with the first item at the top; touchStartY is fixed at
     * that moment, and ACTION_UP clears it.
     */
    private boolean touchStarted;
    /**
     * Set on entering state 0 from 1 so the next return to 1 plays the down flip; that return and
     * ACTION_UP clear it.
     */
    private boolean flipBack;
    /**
     * Stays false until a listener is set; while false, every touch goes straight to GridView.
     */
    private boolean refreshEnabled;

    private int headWidth;
    /**
     * Measured header height, used both as the hiding padding and as the pull threshold.
     */
    private int headHeight;

    private int touchStartY;
    /**
     * Supplied by the caller; drag tracking begins only while it is 0.
     */
    private int firstItem;
    /**
     * Header state: 0 release to refresh, 1 pull to refresh, 2 refreshing, 3 done; 4 is tested
     * alongside 2 to block drag handling.
     */
    private int state;

    private OnRefreshListener refreshListener;

    public MyGridView(Context context) {
        super(context);
        this.context = context;
        initHeader(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHeader(context);
    }

    private void initHeader(Context context) {
        inflater = LayoutInflater.from(context);

        headView = (LinearLayout) inflater.inflate(HeadLayout.head, null);
        arrowImageView = (ImageView) headView.findViewById(HeadId.head_arrowImageView);
        arrowImageView.setMinimumWidth(70);
        arrowImageView.setMinimumHeight(50);
        progressBar = (ProgressBar) headView.findViewById(HeadId.head_progressBar);
        tipsTextView = (TextView) headView.findViewById(HeadId.head_tipsTextView);
        lastUpdatedTextView = (TextView) headView.findViewById(HeadId.head_lastUpdatedTextView);

        // The header is not attached yet, so it is measured by hand; a height of 80 gives a top
        // padding of -80, which pushes it fully out of view.
        measureView(headView);
        headHeight = headView.getMeasuredHeight();
        headWidth = headView.getMeasuredWidth();
        headView.setPadding(0, -1 * headHeight, 0, 0);

        headView.invalidate();
        Log.v("size", "width:" + headWidth + " height:" + headHeight);

        // Turns the arrow 0 to -180 degrees about its centre in 250 ms; fillAfter keeps it flipped
        // after the end, and flipDownAnimation turns it back in 200 ms.
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);

        state = 3;
        refreshEnabled = false;
    }

    /**
     * Measures a view that has no parent. The width spec comes from an unspecified zero-size
     * parent spec. The height is exact when the layout params give a positive pixel size,
     * otherwise unspecified, so the view takes its natural height. Null params count as
     * MATCH_PARENT by WRAP_CONTENT.
     */
    private void measureView(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int tempWidth = ViewGroup.getChildMeasureSpec(0, 0, lp.width);

        int tempHeight = lp.height;
        int height;

        if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        v.measure(tempWidth, height);
    }

    /**
     * Only states 2 and 3 set the padding; in 0 and 1, onTouchEvent sets it after each call, and
     * any other value leaves the header untouched.
     */
    private void applyState() {
        switch (state) {
            case 0:// 松开刷新
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(flipUpAnimation);
                tipsTextView.setText("松开刷新");
                Log.v("listview", "当前状态，松开刷新");
                break;
            case 1:// 下拉刷新
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);
                // The arrow animates down only when returning from state 0; entering 1 from done
                // just shows it still.
                if (flipBack) {
                    flipBack = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(flipDownAnimation);
                    tipsTextView.setText("下拉刷新");
                } else {
                    tipsTextView.setText("下拉刷新");
                }
                Log.v("listview", "当前状态，下拉刷新");
                break;
            case 2:// 刷新中
                headView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                tipsTextView.setText("正在刷新...");
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                Log.v("listview", "当前状态,正在刷新...");
                break;
            case 3:// 完成
                // Hides the header again and resets the arrow image, whatever the state before.
                headView.setPadding(0, -1 * headHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                arrowImageView.setImageResource(HeadDrawable.arrows_down);
                tipsTextView.setText("下拉刷新");
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                Log.v("listview", "当前状态，done");
                break;
        }
    }

    /**
     * 通知刷新事件
     */
    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 刷新完成
     */
    public void finishRefresh() {
        // Forces done from any state and stamps the time; until it is called after a refresh,
        // state stays 2 and drags are ignored.
        state = 3;
        Date date = new Date(System.currentTimeMillis());
        String nowTime = SimpleDateFormat.getDateTimeInstance().format(date);
        lastUpdatedTextView.setText("最近更新:" + nowTime);
        applyState();
    }

    public View getView() {
        return headView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    if (firstItem == 0 && !touchStarted) {
                        touchStarted = true;
                        touchStartY = (int) event.getY();
                    }
                    break;

                case MotionEvent.ACTION_UP:

                    // State 1 means the pull fell short and snaps back to done; state 0 starts the
                    // refresh; 2 and 3 are left as they are.
                    if (state != 2 && state != 4 && state != 3) {
                        if (state == 1) {
                            state = 3;
                            applyState();
                        } else if (state == 0) {
                            state = 2;
                            applyState();
                            notifyRefresh();
                        }
                    }
                    touchStarted = false;
                    flipBack = false;
                    break;

                case MotionEvent.ACTION_MOVE:

                    int tempY = (int) event.getY();
                    // A drag that began mid-grid starts tracking at the first move after the first
                    // item reaches the top.
                    if (!touchStarted && firstItem == 0) {
                        touchStarted = true;
                        touchStartY = tempY;
                    }
                    if (state != 2 && touchStarted && state != 4) {
                        if (state == 0) {
                            // Keeps the grid pinned to its first item while the header is pulled.
                            setSelection(0);
                            // The offset is a third of the drag, truncated; with headHeight 80, a
                            // drag of 150 gives 50, below the threshold, so state falls back to 1.
                            if (((tempY - touchStartY) / 3 < headHeight) && (tempY - touchStartY) > 0) {
                                state = 1;
                                applyState();
                                Log.v("listview", "由松开刷新状态转变到下拉刷新状态");
                            } else if (tempY - touchStartY <= 0) {
                                state = 3;
                                applyState();
                                Log.v("listview", "由松开刷新状态转变到done状态");
                            }
                        }
                        if (state == 1) {
                            setSelection(0);
                            // Release becomes possible once a third of the drag reaches
                            // headHeight, for example 240 px for a header of 80.
                            if ((tempY - touchStartY) / 3 >= headHeight) {
                                state = 0;
                                flipBack = true;
                                applyState();
                                Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
                            } else if (tempY - touchStartY <= 0) {
                                state = 3;
                                applyState();
                                Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
                            }
                        }
                        // The blocks run in the order 0, 1, 3 on one event, so a move out of done
                        // reaches 1 here, and its threshold is first checked on the next move.
                        if (state == 3) {
                            if (tempY - touchStartY > 0) {
                                state = 1;
                                applyState();
                            }
                        }
                        if (state == 1) {
                            // With headHeight 80 and a 120 px drag, the padding is -80 + 40 = -40,
                            // so half the header shows.
                            headView.setPadding(0, -1 * headHeight + (tempY - touchStartY) / 3, 0, 0);
                        }
                        if (state == 0) {
                            // Past the threshold the header grows beyond its height: a 300 px drag
                            // gives 100 - 80 = 20 px of top padding.
                            headView.setPadding(0, (tempY - touchStartY) / 3 - headHeight, 0, 0);
                        }
                    }
                    break;
            }
        }

        // The event is always passed on, so the grid still scrolls.
        return super.onTouchEvent(event);
    }

    /**
     * 设置适配器
     */
    public void setAdapter(BaseAdapter adapter) {
        // Overloads rather than overrides GridView's ListAdapter setter, so the time is stamped
        // only when the argument's static type is BaseAdapter.
        Date date = new Date(System.currentTimeMillis());
        String nowTime = SimpleDateFormat.getDateTimeInstance().format(date);
        lastUpdatedTextView.setText("最近更新:" + nowTime);
        super.setAdapter(adapter);
    }

    public void setFirstItem(int i) {
        this.firstItem = i;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // Nothing in this class sets refreshEnabled back to false.
        this.refreshEnabled = true;
    }
}
