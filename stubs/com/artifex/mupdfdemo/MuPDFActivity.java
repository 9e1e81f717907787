// Stand-in for MuPDF's viewer screen (com.artifex.mupdfdemo.MuPDFActivity, a native PDF renderer that
// cannot be had here): it opens on the file named by the extra "path" and shows that file's name; it
// renders no pages.
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

public class MuPDFActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		String path = getIntent().getStringExtra("path");
		title.setText(path == null ? "" : new File(path).getName());
		setContentView(title);
	}
}
