package cn.com.syvodor.widget;

import android.text.InputType;
import android.widget.TextView;

/**
 * 切换输入框的密码显示方式
 * 
 */
public class InputTypeHelper {

	/**
	 * 设置密码是否可见
	 * 
	 * @param textView
	 * @param isTrue
	 */
	public static void setPasswordVisible(TextView textView, boolean isTrue) {
		// true shows the typed characters, false masks them.
		if (isTrue) {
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
				pressed ? cn.com.syvodor.res.Color.button_pressed : cn.com.syvodor.res.Color.button_normal));
	}
}
