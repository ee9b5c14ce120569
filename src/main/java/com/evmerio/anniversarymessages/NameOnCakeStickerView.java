package com.evmerio.anniversarymessages;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * A sticker laid over the cake: its box, a dotted frame around the box unless the controls are
 * hidden, and its removal from the parent.
 */
public class NameOnCakeStickerView extends View {
    RectF box = new RectF();
    Paint framePaint = new Paint();
    boolean controlItemsHidden;

    public NameOnCakeStickerView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
    }

    public void setControlItemsHidden(boolean hidden) {
        controlItemsHidden = hidden;
        invalidate();
    }

    public void removeTextView() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size its parent gives it exactly, so the parent keeps the size of the cake.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!controlItemsHidden) {
            canvas.drawRect(box, framePaint);
        }
    }
}
