/*
 * Pairs a keyword with the color that colorKeywords paints over its first occurrence.
 */
package com.talralin.util.support;

import android.util.Pair;

public class KeywordColor extends Pair<String, Integer> {

	public KeywordColor(String keyword, Integer color) {
		super(keyword, color);
	}
}
