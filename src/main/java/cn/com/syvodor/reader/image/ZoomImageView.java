/*
 * Draws one bitmap into a destination rectangle that the view moves and resizes itself, without
 * calling ImageView's own drawing. onTouchEvent only records what the user did in fields: drag
 * deltas, a pinch zoom velocity, snap flags and double-tap flags. It then calls invalidate. onDraw
 * applies those fields to imageRect, clamps and snaps the result, and invalidates again to animate
 * over several frames. onDraw also sets the static ImageReaderViewPager.pagingEnabled flag when
 * the image fits the view or has been dragged past a side edge, so the pager can take over swipes.
 */
package cn.com.syvodor.reader.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 自定义ImageView显示缩略图，可实现图片的放大，缩小及拖动<br>
 * 双击图片可实现大小图的切换
 */
public class ZoomImageView extends ImageView {
    /**
     * Shared by every instance; bitmap filtering smooths the image when imageRect scales it.
     */
    private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect imageRect = new Rect();
    private Bitmap bitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    private Matrix matrix = new Matrix();
    /**
     * Stays true until a draw with a measured view re-fits the image to the view width.
     */
    private boolean needsLayout = true;
    private int viewWidth;
    private int viewHeight;
    /**
     * Zoom gain set at layout time: the bitmap aspect ratio divided by the view aspect ratio,
     * halved, so it is 0.5 when the two match.
     */
    private double scale;
    private double offsetX = 0;
    private double offsetY = 0;
    /**
     * Leftover fractional pixels from the last resize, added into the next one so that integer
     * rect updates do not drift.
     */
    private double fracX = 0;
    private double fracY = 0;
    private float dragX; // 图片拖动一次的横向尺寸
    private float dragY; // 图片拖动一次的纵向尺寸
    private double zoomVelocity; // 图片放大或缩小一次的尺寸
    private boolean zoomedOut = false; // 图片是否为缩小状态
    /**
     * Cleared while two fingers are down so that single-finger moves do not pan during a pinch.
     */
    private boolean touchEnabled = true;
    /**
     * Set on release; onDraw keeps zooming until the width lies between a quarter of and eight
     * times the bitmap width.
     */
    private boolean snapping = false;
    /**
     * Set on release; requests one correction pass that pulls a gapped edge back to the view
     * border.
     */
    private boolean needsSnap = false;
    private boolean animating = false;
    private float lastSpan; // 手指上一次的跨度(双指操作)
    private float lastX, lastY; // 图片拖动的初始坐标
    private long lastTapTime; // 上次点击时间

    public ZoomImageView(Context context) {
        super(context);
    }

    /**
     * 旋转图片
     * 
     * @param degree
     *            旋转角度
     */
    public void rotate(int degree) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // setRotate replaces any previous matrix state, so each call turns the current bitmap
            // by exactly degree, and four 90-degree calls return it to its starting orientation.
            matrix.setRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            // Forces a re-fit because width and height swap, for example 540x960 becomes 960x540.
            needsLayout = true;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // The fit needs the measured view size, so layout waits until the view has one.
            if (needsLayout && getWidth() != 0 && getHeight() != 0) {
                fracX = fracY = offsetX = offsetY = 0;
                viewWidth = getWidth();
                viewHeight = getHeight();
                bitmapWidth = bitmap.getWidth();
                bitmapHeight = bitmap.getHeight();
                imageRect.left = (viewWidth - bitmapWidth) / 2;
                imageRect.top = (viewHeight - bitmapHeight) / 2;
                imageRect.right = (viewWidth + bitmapWidth) / 2;
                imageRect.bottom = (viewHeight + bitmapHeight) / 2;
                // The image is first centred at its natural size, then fitted to the view width
                // minus a 10-pixel margin on each side, with top and bottom moved by the
                // proportional amount. Example: a 540x960 bitmap in a 1080x1920 view starts at
                // left 270, top 480. offsetY = 260*960/540 = 462.22, which gives 10,18,1070,1902
                // with 0.22 carried in fracY.
                if (imageRect.left != 10) {
                    offsetY = (double) (imageRect.left - 10)
                            * bitmapHeight / bitmapWidth;
                    fracY = offsetY % 1;
                    imageRect.left = 10;
                    imageRect.right = viewWidth - 10;
                    imageRect.top -= (int) offsetY;
                    imageRect.bottom += (int) offsetY;
                }
                scale = (double) bitmap.getWidth() / bitmap.getHeight()
                        / ((double) getWidth() / getHeight()) * 0.5;
                needsLayout = false;
            }
            // The zoom step is multiplied by scale and by the ratio of displayed width to bitmap
            // width, so the step grows as the image grows. Example: 0.1 with scale 0.5 on a
            // 1060-pixel rect of a 540-pixel bitmap becomes 0.098, which widens each side by about
            // 53 pixels.
            if (zoomVelocity != 0) {
                // 图片缩放时，获取左右偏移量和上下偏移量
                zoomVelocity *= scale * (imageRect.right - imageRect.left)
                        / bitmapWidth;
                offsetX = zoomVelocity * bitmapWidth + fracX;
                // Only the whole-pixel part moves the rect; the fraction is carried into the next
                // step.
                fracX = offsetX % 1;// 小数部分
                offsetY = zoomVelocity * bitmapHeight + fracY;
                fracY = offsetY % 1;
                imageRect.left -= (int) offsetX;
                imageRect.top -= (int) offsetY;
                imageRect.right += (int) offsetX;
                imageRect.bottom += (int) offsetY;

                // 图片放大或缩小后的边界拖放尺寸
                if (imageRect.right < viewWidth && imageRect.left < 0) {
                    // When zooming leaves a gap on only one side, the drag moves the image back
                    // flush with that edge; for example, a right edge at 1000 in a 1080 view gives
                    // dragX 80.
                    dragX = viewWidth - imageRect.right;
                } else if (imageRect.left > 0 && imageRect.right > viewWidth) {
                    dragX = -imageRect.left;
                } else {
                    dragX = 0;
                }
                if (imageRect.bottom < viewHeight && imageRect.top < 0) {
                    dragY = viewHeight - imageRect.bottom;
                } else if (imageRect.top > 0 && imageRect.bottom > viewHeight) {
                    dragY = -imageRect.top;
                } else {
                    dragY = 0;
                }

                // After release, zooms in steps of 0.06 until the width is between a quarter of
                // and eight times the bitmap width, then stops zooming.
                if (snapping) {
                    if (imageRect.width() > bitmapWidth * 8) {
                        zoomVelocity = -0.06f;
                        invalidate();
                    } else if (imageRect.width() < bitmapWidth * 0.25) {
                        zoomVelocity = 0.06f;
                        invalidate();
                    } else {
                        snapping = false;
                        zoomVelocity = 0;
                    }
                }
            }

            // An image that lies entirely inside the view hands swipes to the pager.
            if (imageRect.left >= 0 && imageRect.top >= 0
                    && imageRect.right <= viewWidth
                    && imageRect.bottom <= viewHeight) {
                ImageReaderViewPager.pagingEnabled = true;
            } else {
                imageRect.left += (int) dragX;
                imageRect.top += (int) dragY;
                imageRect.right += (int) dragX;
                imageRect.bottom += (int) dragY;

                // Dragging further once a side edge is more than 10 pixels inside the view lets
                // the pager turn the page in that direction.
                if (imageRect.right < viewWidth - 10
                        && imageRect.left < 0 && dragX < 0) {
                    ImageReaderViewPager.pagingEnabled = true;
                } else if (imageRect.left > 10
                        && imageRect.right > viewWidth && dragX > 0) {
                    ImageReaderViewPager.pagingEnabled = true;
                }

                // On release, this computes a single correction that puts the gapped side back at
                // the 10-pixel margin horizontally and flush vertically; the invalidate applies it
                // on the next frame.
                if (needsSnap) {
                    if (imageRect.right < viewWidth && imageRect.left < 0) {
                        dragX = viewWidth - 10
                                - imageRect.right;
                    } else if (imageRect.left > 0 && imageRect.right > viewWidth) {
                        dragX = 10 - imageRect.left;
                    }
                    if (imageRect.bottom < viewHeight && imageRect.top < 0) {
                        dragY = viewHeight - imageRect.bottom;
                    } else if (imageRect.top > 0 && imageRect.bottom > viewHeight) {
                        dragY = -imageRect.top;
                    }
                    needsSnap = false;
                    invalidate();
                } else {
                    // Without a snap, each drag delta is applied only once.
                    dragX = dragY = 0;
                }
            }

            // Double-tap animation: it shrinks in steps of 0.2 down to a quarter of the bitmap
            // width, or grows until the left edge is within 5 pixels of the view edge and then
            // re-fits with a fresh layout.
            if (animating) {
                if (zoomedOut && imageRect.width() > bitmapWidth * 0.25) {
                    zoomVelocity = -0.2f;
                    invalidate();
                } else if (!zoomedOut && imageRect.left > 5) {// 还原回适应屏幕的状态
                    zoomVelocity = 0.2f;
                    invalidate();
                } else {
                    animating = false;
                    zoomVelocity = 0;
                    if (!zoomedOut) {
                        needsLayout = true;
                        invalidate();
                    }
                }
            }
            canvas.drawBitmap(bitmap, null, imageRect, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed but ignored while the double-tap animation runs.
        if (animating) {
            return true;
        }
        int action = event.getAction();
        float x, y;
        int pointerCount = event.getPointerCount();
        if (pointerCount == 1 && touchEnabled) {
            x = event.getX();
            y = event.getY();
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                dragX = x - lastX;
                dragY = y - lastY;
                lastX = x;
                lastY = y;
                if (dragX != 0 || dragY != 0) {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Two releases within 250 ms count as a double tap; any slower release becomes the
                // new reference time.
                long duration = System.currentTimeMillis() - lastTapTime;
                if (duration < 250L) {
                    // Below half the bitmap width the double tap restores the fitted view;
                    // otherwise it animates a shrink.
                    if (imageRect.width() < bitmapWidth * 0.5) {
                        zoomedOut = false;
                        animating = true;
                    } else {
                        zoomedOut = true;
                        animating = true;
                    }
                } else {
                    lastTapTime = System.currentTimeMillis();
                }
                break;
            }
        }
        if (pointerCount == 2) {
            touchEnabled = false;
            try {
                x = event.getX(0);
                y = event.getY(0);
                float x2 = event.getX(1);
                float y2 = event.getY(1);
                float span;
                switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastSpan = (float) Math.hypot(x - x2, y - y2);
                    break;
                case MotionEvent.ACTION_MOVE:
                    span = (float) Math.hypot(x - x2, y - y2);
                    if (span != lastSpan) {
                        // Zoom velocity is the change in finger span as a fraction of view width;
                        // for example, fingers spreading 108 pixels on a 1080-wide view give 0.1.
                        zoomVelocity = (span - lastSpan) / getWidth();
                        lastSpan = span;
                        invalidate();
                    }
                    break;
                case 0x105: // second pointer down
                    lastSpan = (float) Math.hypot(x - x2, y - y2);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any release or cancel arms both the edge snap and the zoom-range clamp, and turns
        // single-finger input back on.
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            needsSnap = true;
            touchEnabled = true;
            snapping = true;
            invalidate();
        }
        return true;
    }

    /**
     * Replaces the bitmap and re-fits it on the next draw, which discards any zoom or pan.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        needsLayout = true;
        invalidate();
    }
}
