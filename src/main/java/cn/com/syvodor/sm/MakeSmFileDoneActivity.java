/*
 * Displays the made file's path, reads its SmInfo back from the file via XCoder.check, passes it
 * to SendTable.load, and attaches it to the web-link button.
 */
package cn.com.syvodor.sm;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.storage.SendTable;
import cn.com.syvodor.xcoder.XCoder;

/**
 * The file is made: its place, and a link to the record of made files.
 */
public class MakeSmFileDoneActivity extends ProjectBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sm_make_done);
		String path = getIntent().getStringExtra("path");
		((TextView) findViewById(R.id.asmd_txt_path)).setText(path);
		SmInfo smInfo = XCoder.check(path).getSmInfo();
		// A file that yields no info still gets an empty SmInfo, so neither load nor the button
		// listener receives null.
		if (smInfo == null)
			smInfo = new SmInfo();
		SendTable.getInstance().load(smInfo);
		findViewById(R.id.asmd_btn_web).setOnClickListener(new MakeSmFileDoneWebListener(this, smInfo));
	}
}
