package cn.com.syvodor.cipher;

/**
 * The same load, after the grid's first scroll callback.
 */
class ImageScrollTask extends ImageLoadTask {

    ImageScrollTask(CipherImageActivity activity) {
        super(activity);
    }
}
