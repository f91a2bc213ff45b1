// Stand-in for GPUImage (the version imported isn't served, and it renders on the GPU, which
// doesn't run here): it keeps the image and the filter chosen last, and hands back a copy of
// the image unfiltered.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {

    public enum ScaleType { CENTER_CROP }

    Bitmap image;
    GPUImageFilter filter;

    /**
     * Unlike the library, this returns the image unfiltered, ignoring the set filter.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return image.copy(image.getConfig(), true);
    }
}
