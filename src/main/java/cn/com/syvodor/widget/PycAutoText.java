/*
 * Autocomplete field with fixed styling and a clear icon on its right. The icon shows only while
 * the field has focus and its trimmed text is non-blank; focus and text callbacks keep it in sync.
 * An ACTION_UP near the right edge empties the text. Gravity and left padding are forced whatever
 * callers pass. Disabling drops the icon, and enabling loads it again.
 */
package cn.com.syvodor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AutoCompleteTextView;

import cn.com.syvodor.res.Color;
import cn.com.syvodor.res.DrawableIds;

public class PycAutoText extends AutoCompleteTextView {
	private Drawable clearIcon;
	private Rect clearIconBounds;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public PycAutoText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressWarnings("deprecation")
	protected void init() {
		setTextColor(getResources().getColor(Color.black));
		setTextSize(15);
		setHintTextColor(getResources().getColor(Color.gray_stroke));
		setBackgroundResource(DrawableIds.xml_edt_normal);
		// Suggestions start after one typed character.
		setThreshold(1);
		clearIcon = getResources().getDrawable(DrawableIds.xml_clear);
		// This width sizes the tap area in onTouchEvent.
		clearIconBounds = clearIcon.getBounds();
	}

	@Override
	protected void finalize() throws Throwable {
		clearIcon = null;
		clearIconBounds = null;
		super.finalize();
	}

	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// The caret moves to the end each time an input connection is created.
		setSelection(getText().length());
		return super.onCreateInputConnection(outAttrs);
	}

	@SuppressWarnings("deprecation")
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		// Losing focus hides the icon; gaining it shows the icon only if the trimmed text is
		// non-blank.
		if (!focused)
			setCompoundDrawables(null, null, null, null);
		else {
			if ("".equals(getText().toString().trim()))
				setCompoundDrawables(null, null, null, null);
			else
				setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon,
						null);
		}
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		// A field without focus never shows the icon.
		if ("".equals(getText().toString().trim()) || !isFocused())
			setCompoundDrawables(null, null, null, null);
		else
			setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 is the right drawable, so the check runs only while the icon is shown.
		if (event.getAction() == MotionEvent.ACTION_UP && clearIcon != null
				&& getCompoundDrawables()[2] != null) {
			// Adding getLeft and getTop puts the touch in parent coordinates, matching getRight
			// and getBottom. Example: right 400, icon 30 wide gives x 350 to 400, with 20 extra
			// pixels.
			int x = (int) event.getX() + getLeft();
			int y = (int) event.getY() + getTop();
			if (x >= getRight() - clearIconBounds.width() - 20
					&& x <= getRight() && y >= getTop() && y <= getBottom()) {
				// The empty text makes onTextChanged hide the icon.
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@SuppressWarnings("deprecation")
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!enabled) {
			// With the icon null the clear check in onTouchEvent is skipped until the field is
			// enabled again.
			clearIcon = null;
			// An empty rect gives the hit test a width of 0.
			clearIconBounds = new Rect();
			setCompoundDrawables(null, null, null, null);
		} else if (clearIcon == null) {
			clearIcon = getResources().getDrawable(DrawableIds.xml_clear);
			clearIconBounds = clearIcon.getBounds();
		}
	}

	/**
	 * 设置对齐
	 */
	public void setGravity(int gravity) {
		// The argument is ignored; the text is always vertically centered.
		super.setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * 设置左内边距
	 */
	public void setPadding(int left, int top, int right, int bottom) {
		// The left padding is always 10; the other sides pass through.
		super.setPadding(10, top, right, bottom);
	}

}
