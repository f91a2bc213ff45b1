// Stand-in for TouchImageView, a zoomable image view that apps copy in from outside code and that
// no registry here serves: the image is fitted into the view, two fingers zoom it between the
// minimum and the maximum zoom (never to zero or below), one finger pans it, through the image
// matrix.
package com.cyvoza.challange;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    private static final float LEAST_ZOOM = 0.1f;

    private final ScaleGestureDetector scaleDetector;
    private final Matrix matrix = new Matrix();
    private float minZoom = 1, maxZoom = 3, zoom = 1, panX, panY, lastX, lastY;
    private int lastPointerId = -1;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setMinZoom(float min) {
        minZoom = min;
    }

    public void setMaxZoom(float max) {
        maxZoom = max;
    }

    public void setZoom(float scale) {
        zoom = Math.max(Math.max(minZoom, LEAST_ZOOM), Math.min(maxZoom, scale));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int pointerId = event.getPointerId(0);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && pointerId == lastPointerId) {
            panX += event.getX() - lastX;
            panY += event.getY() - lastY;
            invalidate();
        }
        lastPointerId = pointerId;
        lastX = event.getX();
        lastY = event.getY();
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = drawable.getIntrinsicWidth(), height = drawable.getIntrinsicHeight();
            float scale = zoom * Math.min((float) getWidth() / width, (float) getHeight() / height);
            matrix.setScale(scale, scale);
            matrix.postTranslate(panX + (getWidth() - scale * width) / 2, panY + (getHeight() - scale * height) / 2);
            setImageMatrix(matrix);
        }
        super.onDraw(canvas);
    }
}
