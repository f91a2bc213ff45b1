// Stand-in for a sticker view library (package stickerview, not served here): a sticker image
// with a border and three handles; dragging the sticker moves it, dragging iv_scale resizes it,
// tapping iv_delete removes the sticker and tapping iv_flip mirrors it.
package stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class StickerImageView extends FrameLayout {

    public final View iv_border;
    public final ImageView iv_scale, iv_delete, iv_flip;
    private final ImageView image;
    private final int handleSize;
    private float lastX, lastY;

    public StickerImageView(Context context) {
        super(context);
        handleSize = (int) (24 * getResources().getDisplayMetrics().density);
        setLayoutParams(new LayoutParams(handleSize * 5, handleSize * 5));

        image = new ImageView(context);
        addView(image, insideHandles());
        iv_border = new View(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(2, Color.WHITE);
        iv_border.setBackground(border);
        addView(iv_border, insideHandles());

        iv_delete = addHandle(context, Color.RED, Gravity.TOP | Gravity.LEFT);
        iv_flip = addHandle(context, Color.BLUE, Gravity.BOTTOM | Gravity.LEFT);
        iv_scale = addHandle(context, Color.GREEN, Gravity.BOTTOM | Gravity.RIGHT);

        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerImageView.this);
            }
        });
        iv_flip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                image.setScaleX(-image.getScaleX());
            }
        });
        iv_scale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = Math.max(handleSize * 2, params.width + (int) (event.getRawX() - lastX));
                    params.height = Math.max(handleSize * 2, params.height + (int) (event.getRawY() - lastY));
                    setLayoutParams(params);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    private LayoutParams insideHandles() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        return params;
    }

    private ImageView addHandle(Context context, int color, int gravity) {
        ImageView handle = new ImageView(context);
        handle.setBackgroundColor(color);
        addView(handle, new LayoutParams(handleSize, handleSize, gravity));
        return handle;
    }
}
