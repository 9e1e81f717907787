/*
 * Runs one paid-file application from start to finish. A pay-mode file is made that asks for an
 * email and a custom "学号" field. Opening it routes to ApplyRightsActivity, which rejects
 * incomplete input and then moves through the confirm screen to ApplySuccessActivity. The test
 * checks the record PayServerStub received, and that both reapply and opening keep waiting until
 * the stub marks the apply as paid, after which the file opens in the image reader.
 */
package cn.com.syvodor.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import cn.com.syvodor.R;
import cn.com.syvodor.reader.image.ImageReaderActivity;
import cn.com.syvodor.stub.PayServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplyRightsTest extends SmTestBase {

	@Test
	public void appliesConfirmsWaitsAndReadsOncePaid() throws Exception {
		// The pay option is chosen with the email box checked and key1 set to "学号", so the apply
		// screen asks for exactly those two fields.
		Activity done = make(new Intent(app, ChooseSMwayActivity.class).putExtra("path", plainFile("d.jpg")),
				R.id.acsw_btn_pay, c -> {
			((CheckBox) c.findViewById(R.id.alc_cbx_email)).setChecked(true);
			type(c, R.id.alc_edt_key1, "学号");
		});
		String path = text(done, R.id.asmd_txt_path);
		Intent intent = open(path);
		assertEquals(ApplyRightsActivity.class.getName(), intent.getComponent().getClassName());
		Activity apply = start(intent);
		// QQ was not asked for, so its field is hidden; the custom field's label repeats key1.
		assertEquals(View.GONE, apply.findViewById(R.id.aar_edt_qq).getVisibility());
		assertEquals("学号", text(apply, R.id.aar_txt_selfdefine1));
		// Pressing next with the fields still empty only shows a toast and starts nothing.
		apply.findViewById(R.id.aar_btn_next).performClick();
		assertEquals("请填写完整的申请信息", toast());
		type(apply, R.id.aar_edt_email, "reader@example.com");
		type(apply, R.id.aar_edt_selfdefine1, "20240001");
		apply.findViewById(R.id.aar_btn_next).performClick();

		Activity confirm = start(next(apply));
		assertEquals("reader@example.com", text(confirm, R.id.aac_txt_email));
		confirm.findViewById(R.id.aac_btn_apply).performClick();
		Activity waiting = start(next(confirm));
		assertEquals(ApplySuccessActivity.class, waiting.getClass());
		assertEquals("申请已提交，等待老王激活", text(waiting, R.id.aas_txt_info));
		// The stub holds exactly one apply at this point, created by the confirm step.
		PayServerStub.Apply applied = PayServerStub.applies.values().iterator().next();
		assertEquals("reader@example.com", applied.email);
		assertEquals("20240001", applied.value1);
		assertFalse(applied.active);

		// unpaid: asking again keeps waiting, and so does opening the file
		waiting.findViewById(R.id.btn_reapply).performClick();
		// Before payment, reapplying only shows the retry toast and does not leave the waiting
		// screen.
		waitFor(() -> "请重试".equals(toast()));
		assertEquals(ApplySuccessActivity.class.getName(), open(path).getComponent().getClassName());

		// After the stub marks the apply as paid, reapplying moves on and the file opens normally.
		PayServerStub.pay(applied.applyId);
		waiting.findViewById(R.id.btn_reapply).performClick();
		assertTrue(next(waiting) != null);
		assertEquals(ImageReaderActivity.class.getName(), open(path).getComponent().getClassName());
	}
}
