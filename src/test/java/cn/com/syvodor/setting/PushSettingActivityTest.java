/*
 * Checks that PushSettingActivity stores its push and sound choices and passes them to
 * JPushInterface. The test reads the static fields builders, stopped and silenceTime. It turns
 * both boxes off, then opens a second activity to see that the stored choices are read back. It
 * turns them on again and checks that push resumes and the silent period is cleared.
 */
package cn.com.syvodor.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import cn.com.syvodor.res.ViewIds;
import cn.com.syvodor.util.SearchHistory;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushSettingActivityTest {

	@Test
	public void pushAndSoundAreStoredAndHandedToPush() {
		PushSettingActivity activity = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
		// Setup has registered a notification builder under id 1.
		assertNotNull(JPushInterface.builders.get(1));
		CheckBox push = activity.findViewById(ViewIds.aps_cbx_push_writings);
		CheckBox voice = activity.findViewById(ViewIds.aps_cbx_push_voice);
		assertTrue(push.isChecked() && voice.isChecked());

		push.performClick();
		assertTrue(JPushInterface.stopped);
		voice.performClick();
		// Turning sound off sets a silent period from 0:00 to 23:59, given as start hour, start
		// minute, end hour and end minute.
		assertArrayEquals(new int[] {0, 0, 23, 59}, JPushInterface.silenceTime);
		assertEquals(false, SearchHistory.getPrefs(activity).get("push_voice", true));

		// A new activity reads the stored state, so the push box starts unchecked here.
		PushSettingActivity again = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(ViewIds.aps_cbx_push_writings)).isChecked());
		again.findViewById(ViewIds.aps_cbx_push_writings).performClick();
		assertFalse(JPushInterface.stopped);
		// Sound back on empties the silent period again.
		again.findViewById(ViewIds.aps_cbx_push_voice).performClick();
		assertArrayEquals(new int[] {0, 0, 0, 0}, JPushInterface.silenceTime);
		// The default is false, so this passes only if true was really stored.
		assertEquals(true, SearchHistory.getPrefs(activity).get("push_voice", false));
	}
}
