package cn.com.syvodor.widget;

import android.text.InputType;
import android.widget.TextView;

import cn.com.syvodor.res.Color;

/**
 * 切换输入框的密码显示方式
 * 
 */
public class InputTypeHelper {

	/**
	 * 设置密码是否可见
	 * 
	 * @param textView
	 * @param visible
	 */
	public static void setPasswordVisible(TextView textView, boolean visible) {
		// true shows the typed characters, false masks them.
		if (visible) {
			textView.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
		} else {
			// Both cases combine the password variation with TYPE_CLASS_TEXT.
			textView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
		}
	}

	/**
	 * The pressed look of a text that stands for a button.
	 */
	public static void setPressedState(TextView textView, boolean pressed) {
		textView.setTextColor(textView.getResources().getColor(
				pressed ? Color.button_pressed : Color.button_normal));
	}
}
