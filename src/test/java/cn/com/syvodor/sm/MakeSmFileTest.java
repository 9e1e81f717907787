package cn.com.syvodor.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import cn.com.syvodor.R;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.storage.SendTable;
import cn.com.syvodor.stub.PayServerStub;
import cn.com.syvodor.web.WebPage;
import cn.com.syvodor.xcoder.XCoder;

import java.io.File;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MakeSmFileTest extends SmTestBase {

	/** From the way screen through the conditions to the done screen; returns the done screen. */
	private Activity make(int way, Consumer<Activity> conditions) throws Exception {
		Activity choose = Robolectric.buildActivity(ChooseSMwayActivity.class, new Intent(app, ChooseSMwayActivity.class)
				.putExtra("path", plainFile("photo.jpg")).putExtra("cipher", false)).setup().get();
		choose.findViewById(way).performClick();
		Activity limits = start(next(choose));
		conditions.accept(limits);
		limits.findViewById(R.id.alc_btn_confirm).performClick();
		Activity make = start(next(limits));
		Intent done = next(make);
		assertEquals(MakeSmFileDoneActivity.class.getName(), done.getComponent().getClassName());
		assertTrue(make.isFinishing());
		return start(done);
	}

	@Test
	public void makesFreeFileWithLimits() throws Exception {
		Activity done = make(R.id.acsw_btn_free, c -> {
			type(c, R.id.alc_edt_count, "3");
			type(c, R.id.alc_edt_days, "7");
		});
		String path = text(done, R.id.asmd_txt_path);
		assertTrue(path.endsWith(".pbb") && new File(path).exists());
		SmInfo info = XCoder.check(path).getSmInfo();
		PayServerStub.FileRights rights = PayServerStub.files.get(info.getFid());
		assertEquals(3, rights.openCount);
		assertEquals(7, rights.days);
		assertTrue(rights.produced);
		assertTrue(SendTable.getInstance().load(info));
		assertFalse(info.isPayFile());
		done.findViewById(R.id.asmd_btn_web).performClick();
		assertEquals(WebPage.FreeRecord, next(done).getSerializableExtra("web_page"));
	}

	@Test
	public void makesPaidFile() throws Exception {
		Activity done = make(R.id.acsw_btn_pay, c -> {
			((CheckBox) c.findViewById(R.id.alc_cbx_email)).setChecked(true);
			type(c, R.id.alc_edt_key1, "学号");
		});
		SmInfo info = XCoder.check(text(done, R.id.asmd_txt_path)).getSmInfo();
		assertTrue(SendTable.getInstance().load(info));
		assertTrue(info.isPayFile());
		done.findViewById(R.id.asmd_btn_web).performClick();
		assertEquals(WebPage.PayRecord, next(done).getSerializableExtra("web_page"));
	}
}
