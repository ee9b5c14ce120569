/*
 * Every setter that changes the text or its metrics calls setTextLines, which recomputes the
 * cached baseline and redraws. Colour and shadow changes only redraw, because they leave the
 * metrics unchanged. The baseline depends on the box, so text is placed correctly only after
 * reCenter has set it.
 */
package com.evmerio.anniversarymessages;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * The caption sticker: one line of text drawn with a Paint, centred in the box that reCenter
 * gives in the cake image's coordinates, and rotated about that box's centre.
 */
public class NameOnCakeStickerTextView extends NameOnCakeStickerView {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    String text = "";
    float baseline;

    public NameOnCakeStickerTextView(Context context) {
        super(context);
        // CENTER alignment makes the x passed to drawText the middle of the text, which lets
        // onDraw pass box.centerX().
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        setTextLines();
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
        setTextLines();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        setTextLines();
    }

    public void setColor(String color) {
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setShadowLayer(float radius, float dx, float dy, String color) {
        paint.setShadowLayer(radius, dx, dy, Color.parseColor(color));
        invalidate();
    }

    public void reCenter(float left, float right, float top, float bottom) {
        box.set(left, top, right, bottom);
        setPivotX(box.centerX());
        setPivotY(box.centerY());
        setTextLines();
    }

    public void setTextLines() {
        // Ascent is negative and descent positive, so half their sum is the offset from the
        // baseline up to the text's vertical middle. For example, ascent -28 and descent 8 give
        // -10, so with a box centre of 100 the baseline is 110 and the glyphs straddle 100.
        baseline = box.centerY() - (paint.ascent() + paint.descent()) / 2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(text, box.centerX(), baseline, paint);
    }
}
