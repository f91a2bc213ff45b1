// Stand-in for GPUImage's GPUImageBulgeDistortionFilter (not served here; see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBulgeDistortionFilter extends GPUImageFilter {
}
