// Stand-in for GPUImage's GPUImageBrightnessFilter (not served here; see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    /**
     * The brightness is ignored, while the library keeps it for rendering.
     */
    public GPUImageBrightnessFilter(float brightness) {
    }
}
