/*
 * Draws a round preview of a theme style. setTheme reads four colours from the style into fields
 * and invalidates the view, and onMeasure makes it square from its width. onDraw paints a disc
 * with a two-half inner disc, and the selected state set from outside picks the ring colour.
 */
package com.zalvador.pos.themes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalvador.pos.R;

/**
 * A round swatch of a theme: the upper half in its primary colour, the lower half in its button
 * colour, on its background colour. A selected swatch gets a ring in the theme's accent colour.
 */
public class ThemeView extends View {

    private static final int[] THEME_COLORS = {
            R.attr.colorPrimary, R.attr.posButtonNormalColor, R.attr.posBackgroundColor, R.attr.colorAccent};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int primaryColor = Color.GRAY;
    private int buttonColor = Color.DKGRAY;
    private int backgroundColor = Color.WHITE;
    private int accentColor = Color.BLACK;

    public ThemeView(Context context) {
        super(context);
    }

    public ThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the colours of the theme style themeId.
     */
    public void setTheme(int themeId) {
        // Indexes 0 to 3 follow the order of THEME_COLORS. A colour the style lacks keeps the
        // field's current value, so a reused view can keep a colour from the theme it showed
        // before.
        TypedArray a = getContext().obtainStyledAttributes(themeId, THEME_COLORS);
        primaryColor = a.getColor(0, primaryColor);
        buttonColor = a.getColor(1, buttonColor);
        backgroundColor = a.getColor(2, backgroundColor);
        accentColor = a.getColor(3, accentColor);
        a.recycle();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square: as high as it is wide.
        int size = getMeasuredWidth();
        // A width of 120 with a WRAP_CONTENT height gives 120 by 120, while an EXACTLY height is
        // kept as given.
        setMeasuredDimension(size, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? getMeasuredHeight() : size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle uses the smaller side of the padded area and is centred in it. A content area
        // of 100 by 120 gives size 100, with 10 px of space above and below.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        // With size 96 the ring is 8 px wide, which leaves an inner disc 80 px across.
        float ring = size / 12f;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;

        paint.setStyle(Paint.Style.FILL);
        oval.set(left, top, left + size, top + size);
        paint.setColor(isSelected() ? accentColor : backgroundColor);
        canvas.drawOval(oval, paint);

        oval.inset(ring, ring);
        paint.setColor(primaryColor);
        // Android angles start at 3 o'clock and run clockwise, so a start of 180 sweeping 180
        // covers the upper half and a start of 0 the lower half; useCenter true fills each as a
        // half disc.
        canvas.drawArc(oval, 180, 180, true, paint);
        paint.setColor(buttonColor);
        canvas.drawArc(oval, 0, 180, true, paint);
    }
}
