package cn.com.syvodor.sm;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Texts of the sent list's rows: a limit in colour, or plain text when there is none.
 */
final class TextFormatter {

	static CharSequence emphasize(String text) {
		SpannableString span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(Color.RED), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	static CharSequence plain(String text) {
		return text;
	}
}
