// Stand-in for GPUImage's GPUImageHighlightShadowFilter (not served here; see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {

    /**
     * Both values are ignored, while the library keeps them for rendering.
     */
    public GPUImageHighlightShadowFilter(float shadows, float highlights) {
    }
}
