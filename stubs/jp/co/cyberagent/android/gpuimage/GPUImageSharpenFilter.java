// Stand-in for GPUImage's GPUImageSharpenFilter (not served here; see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {

    /**
     * The sharpness is ignored, while the library keeps it for rendering.
     */
    public GPUImageSharpenFilter(float sharpness) {
    }
}
