/*
 * Lets the user capture a photo or video with the system camera, saves it to a timestamped file in
 * the app's save directory, and then shows a preview. The preview offers either a send button or
 * an encrypt button. The filePath field links the steps: the capture methods set it,
 * onSaveInstanceState keeps it, showPreview displays it, and the listener classes read it.
 * Encryption runs an XCoderTask on that file. The activity closes when the task reports a finished
 * file or when update receives an Encrypt or Make event.
 */
package cn.com.syvodor.plain;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import cn.com.syvodor.R;
import cn.com.syvodor.base.PsdLockActivity;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.media.BitmapDecoder;
import cn.com.syvodor.media.PlainImageQuery;
import cn.com.syvodor.util.EventType;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.xcoder.XCoderMode;
import cn.com.syvodor.xcoder.XCoderTask;

import com.talralin.util.support.ScreenUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

public class CameraTakerActivity extends PsdLockActivity {

    /**
     * Package-visible so ChooseSmWayClickListener can read it when clicked; it holds whichever
     * file the last capture was told to write.
     */
    String filePath;
    private boolean isImage;

    private boolean fromSm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true when the extra is absent, which hides the encrypt button in the
        // preview.
        fromSm = getIntent().getBooleanExtra("from_sm", true);
        // Only an exact MediaCategory.Image value selects the photo path; a missing or other
        // media_type falls through to video capture.
        isImage = MediaCategory.Image.equals(getIntent().getSerializableExtra("media_type"));
        if (savedInstanceState != null) {
            // Recreated: the capture already started writes to the saved path
            filePath = savedInstanceState.getString("file_path");
            // If the camera has not written the file yet, no layout is set here and the preview
            // waits for onActivityResult.
            if (new File(filePath).exists())
                showPreview();
        } else if (isImage) {
            startImageCapture();
        } else {
            startVideoCapture();
        }
    }

    private void startImageCapture() {
        // Gives names of the form pbb_yyyyMMdd_HHmmss.jpg with one-second resolution, so two
        // captures in the same second get the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        filePath = AppUtils.getSaveDir(AppUtils.getRootPath()) + "/pbb_" + imageFileName;
        Uri uri = Uri.parse("file://" + filePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The request code is not checked in onActivityResult; only the result code matters.
        startActivityForResult(intent, 0);
    }

    private void startVideoCapture() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String videoFileName = timeStamp + ".mp4";
        filePath = AppUtils.getSaveDir(AppUtils.getRootPath()) + "/pbb_" + videoFileName;
        Uri uri = Uri.parse("file://" + filePath);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Value 1 asks the camera for high quality (0 would be low).
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated activity would lose the path the camera is still writing to.
        outState.putString("file_path", filePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel or any other non-OK result closes the activity with no preview.
        if (resultCode == RESULT_OK) {
            showPreview();
        } else {
            finish();
        }
    }

    private void showPreview() {
        List<String> plainPaths = MediaCategory.forFile(this, filePath).getItems(false);
        // Inserting at index 0 requires the list from getItems to be modifiable.
        plainPaths.add(0, filePath);
        setContentView(R.layout.activity_camera_preview);
        // Exactly one of the two action buttons stays visible, depending on the from_sm extra.
        if (fromSm) {
            findViewById(R.id.acp_imb_encrypt).setVisibility(View.GONE);
        } else {
            findViewById(R.id.acp_imb_send).setVisibility(View.GONE);
        }
        ImageView preview = (ImageView) findViewById(R.id.acp_imv_bm);
        findViewById(R.id.acp_imb_send).setOnClickListener(new ChooseSmWayClickListener(this));
        // The file extension decides how the preview is made: images are decoded scaled to the
        // screen size, and anything else gets a video thumbnail plus a visible play icon.
        if (PlainImageQuery.hasImageExtension(filePath)) {
            preview.setImageBitmap(BitmapDecoder.decodeFileScaled(filePath,
                    ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this)));
        } else {
            preview.setImageBitmap(BitmapDecoder.createVideoThumbnail(filePath,
                    ScreenUtil.getScreenWidth(this)));
            findViewById(R.id.acp_imv_play).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.acp_imb_encrypt).setOnClickListener(new EncryptClickListener(this));
    }

    final void startEncrypt() {
        XCoderTask task = new XCoderTask(this);
        // Encrypts the single captured file; TranscodeFinishListener closes the activity when it
        // reports the file done.
        task.start(XCoderMode.Encrypt, null, true, filePath);
        task.setListener(new TranscodeFinishListener(this));
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        // data must be non-null here, because equals is called on it directly.
        if (data.equals(EventType.Encrypt) || data.equals(EventType.Make)) {
            finish();
        }
    }
}
