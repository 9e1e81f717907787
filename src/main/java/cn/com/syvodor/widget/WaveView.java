package cn.com.syvodor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.com.syvodor.res.Color;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Each frame appends a diamond sized by the latest amplitude, moving 4 pixels right and restarting
 * from the left edge past the wave width.
 */
public class WaveView extends View {
	// The paint to draw the wave and the text.
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// The accumulated path of the wave.
	private final Path wavePath = new Path();

	// The current drawing position of the wave.
	private final WavePoint wave;

	private final WavePoint waveBack;

	private final ArrayList points;

	// The amplitude of the points.
	private float amplitude;
	Rect bounds = new Rect();

	// The flag determining the view's initial measurement.
	private boolean sized = false;

	// The wave's width (view width rounded down to a multiple of 8) and
	// the view's height.
	private int waveWidth;
	private int viewHeight;

	// Half of the wave's width.
	private int halfWidth;

	// Y coordinate of the center y.
	private int centerY;

	private int pointCount;
	private int step;

	// Whether to draw the elapsed time above the wave.
	private boolean showTime = false;
	private int elapsedMillis;

	private final WavePoint curveStart;
	private final WavePoint curveLeft;
	private final WavePoint curveRight;
	private final WavePoint curveEnd;

	public WaveView(Context context, AttributeSet attrs) {

		super(context, attrs);
		wave = new WavePoint(this);
		waveBack = new WavePoint(this);
		points = new ArrayList();

		curveStart = new WavePoint(this);
		curveLeft = new WavePoint(this);
		curveRight = new WavePoint(this);
		curveEnd = new WavePoint(this);
		paint.setColor(getResources().getColor(Color.green));
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(20);

	}

	/**
	 * Once set, onDraw just repaints the stored path.
	 */
	boolean finished = false;

	private void buildWave(WavePoint start, int count, float waveHeight) {
		// Append a diamond around the start point to the path.
		curveStart.x = start.x - count;
		curveLeft.x = start.x;
		curveRight.x = start.x + count;
		curveEnd.x = start.x;

		// Vertical positions come from wave.y, not start.y.
		curveStart.y = wave.y;
		curveLeft.y = wave.y - waveHeight;
		curveRight.y = wave.y;
		curveEnd.y = wave.y + waveHeight;

		wavePath.moveTo(curveStart.x, curveStart.y);
		wavePath.lineTo(curveLeft.x, curveLeft.y);
		wavePath.lineTo(curveRight.x, curveRight.y);
		wavePath.lineTo(curveEnd.x, curveEnd.y);
		// Diamonds accumulate in the path until it is reset.
		wavePath.close();

	}

	/**
	 * Example: 3,725,000 ms gives 01:02:05; under an hour only mm:ss is shown.
	 */
	private String formatTime() {
		int seconds = elapsedMillis / 1000;
		int minutes = seconds / 60;
		int hours = minutes / 60;

		seconds %= 60;
		minutes %= 60;

		String text;
		if (hours > 0)
			text = String.format(Locale.CHINESE, "%02d:%02d:%02d", hours,
					minutes, seconds);
		else
			text = String.format(Locale.CHINESE, "%02d:%02d", minutes, seconds);

		return text;
	}

	public void finish() {
		finished = true;
		postInvalidate();
	}

	public void updateWave(float amplitude, int interval) {
		finished = false;
		// An interval of 0 restarts the wave from the left with an empty path.
		if (interval == 0) {
			wave.x = 0;
			wavePath.reset();
		}

		elapsedMillis = interval;

		// Amplitude is clamped to 0..1.
		if (amplitude > 1.0f)
			amplitude = 1;

		if (amplitude < 0.0f)
			amplitude = 0;
		this.amplitude = amplitude;
		postInvalidate();

	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Sizes are read once, on the first draw; later size changes are not picked up.
		if (!sized) {
			// Rounds the width down to a multiple of 8: 301 gives 296.
			waveWidth = getWidth() / 4 / 2 * 2 * 4;
			halfWidth = waveWidth / 2;
			viewHeight = getHeight();
			centerY = viewHeight / 2;

			step = waveWidth / 4 + 1;
			pointCount = step * 2;
			wave.y = centerY;
			waveBack.y = centerY;
			sized = true;
		}

		if (showTime || finished) {
			if (finished) {
				canvas.drawPath(wavePath, paint);
				return;
			}

			canvas.drawText(formatTime(), wave.x + 4, centerY - 25, paint);
		}

		// Past waveWidth the path is cleared and drawing restarts at x = 0.
		wave.x += 4;
		if (wave.x > waveWidth) {
			wave.x = 0;
			wavePath.reset();
		}

		// Half-height is amplitude times half the view height: height 100 and amplitude 0.5 give
		// 25 up and 25 down.
		buildWave(wave, 2, amplitude * centerY);

		// Finally, draw the wave.
		canvas.drawPath(wavePath, paint);
	}
}
