// Stand-in for GPUImage's filter (the version imported isn't served, and it renders on the GPU,
// which doesn't run here): a filter that is only chosen, never applied.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
