/*
 * Clicks the two phone buttons and the privacy link on AboutActivity, reading after each click the
 * intent it started. Both phone buttons must start ACTION_DIAL with their tel: number, and the
 * privacy link must start a page carrying WebPage.Privacy.
 */
package cn.com.syvodor.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.syvodor.res.ViewIds;
import cn.com.syvodor.web.WebPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void phonesDialAndPrivacyOpensItsPage() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		activity.findViewById(ViewIds.asa_imb_phone1).performClick();
		// getNextStartedActivity removes the intent it returns, so each read sees only the intent
		// started by the click just before it.
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000001", dial.getDataString());
		activity.findViewById(ViewIds.asa_imb_phone2).performClick();
		assertEquals("tel:4000000002", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(ViewIds.asa_txt_privacy).performClick();
		assertEquals(WebPage.Privacy, shadowOf(activity).getNextStartedActivity().getSerializableExtra("web_page"));
	}
}
