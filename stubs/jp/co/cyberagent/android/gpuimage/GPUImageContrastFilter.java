// Stand-in for GPUImage's GPUImageContrastFilter (not served here; see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {

    /**
     * The contrast is ignored, while the library keeps it for rendering.
     */
    public GPUImageContrastFilter(float contrast) {
    }
}
