// Stand-in for GPUImage's GPUImageMonochromeFilter (not served here; see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMonochromeFilter extends GPUImageFilter {

    /**
     * Both arguments are ignored, while the library keeps them for rendering.
     */
    public GPUImageMonochromeFilter(float intensity, float[] color) {
    }
}
