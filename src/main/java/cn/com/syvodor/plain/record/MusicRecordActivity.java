/*
 * Records a sound with the system recorder, copies the result into the save dir and hands it to
 * ChooseSMwayActivity to be made into an sm file. onCreate only launches the recorder.
 * onActivityResult does the copy and then always finishes, whether the recording arrived, was
 * cancelled or failed to copy.
 */
package cn.com.syvodor.plain.record;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import cn.com.syvodor.base.PsdLockActivity;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.sm.ChooseSMwayActivity;

import com.talralin.util.support.IoUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The music button of the capture dialog: records with the system sound recorder, like
 * CameraTakerActivity does with the camera, keeps the recording in the save dir and goes on to
 * make it an sm file.
 */
public class MusicRecordActivity extends PsdLockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request code is not checked later, since this is the only request the activity
		// makes.
		startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(
					getContentResolver().getType(data.getData()));
			// The name is pbb_ plus the time to the second, e.g. pbb_20240101_093005.amr; the
			// extension comes from the content's MIME type, with amr when the type maps to none.
			String path = AppUtils.getSaveDir(AppUtils.getRootPath()) + "/pbb_"
					+ new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + "."
					+ (extension == null ? "amr" : extension);
			InputStream in = null;
			OutputStream out = null;
			try {
				in = getContentResolver().openInputStream(data.getData());
				out = new FileOutputStream(path);
				byte[] buffer = new byte[8192];
				// Copies in 8 KB chunks until read returns no more bytes.
				for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
				Intent intent = new Intent(this, ChooseSMwayActivity.class);
				intent.putExtra("path", path);
				// cipher false: the recording is a plain file, not one of the encrypted list.
				intent.putExtra("cipher", false);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IoUtils.close(in, out);
			}
		}
		// Reached on every path, so a cancelled or failed recording leaves nothing of this
		// activity on screen.
		finish();
	}
}
