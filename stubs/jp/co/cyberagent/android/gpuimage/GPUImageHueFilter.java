// Stand-in for GPUImage's GPUImageHueFilter (not served here; see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {

    /**
     * The hue is ignored, while the library keeps it for rendering.
     */
    public GPUImageHueFilter(float hue) {
    }
}
