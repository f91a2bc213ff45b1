// Stand-in for GPUImage's GPUImageVignetteFilter (not served here; see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {

    /**
     * All arguments are ignored, while the library keeps them for rendering.
     */
    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
    }
}
