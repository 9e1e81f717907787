/*
 * Builds SpannableStrings that color text with one fixed color, either every character or only
 * those listed in highlightChars, and can add per-keyword colors. colorChars, colorAll and
 * colorKeywords all go through highlight. colorKeywords lays its keyword spans over the character
 * spans.
 */
package com.talralin.util.support;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class TextHighlighter {

	private final String highlightChars;
	private final int color;

	public TextHighlighter(String highlightChars, int color) {
		// Null becomes empty, so colorChars then colors nothing.
		this.highlightChars = highlightChars != null ? highlightChars : "";
		this.color = color;
	}

	private SpannableString highlight(String value, boolean highlightAll) {

		final SpannableString spannable = new SpannableString(value);

		if (highlightAll) {
			spannable.setSpan(new ForegroundColorSpan(color), 0, value.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			return spannable;
		}

		// color every character that appears in highlightChars
		final char[] cs = value.toCharArray();
		for (int i = 0; i < cs.length; i++) {

			if (highlightChars.indexOf(cs[i]) >= 0) {
				spannable.setSpan(new ForegroundColorSpan(color), i, i + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return spannable;
	}

	public SpannableString colorChars(String value) {
		return highlight(value, false);
	}

	public SpannableString colorKeywords(String value,
			KeywordColor... keywordColors) {

		final SpannableString spannable = highlight(value, false);

		for (KeywordColor kc : keywordColors) {

			// Only the first occurrence of each keyword is colored, and keywords that are not
			// found are skipped.
			final int index = value.indexOf(kc.first);
			if (index < 0) {
				continue;
			}

			spannable.setSpan(
					new ForegroundColorSpan(kc.second),
					index,
					index + kc.first.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannable;
	}

	public SpannableString colorAll(String value) {
		return highlight(value, true);
	}

}
