/*
 * Each instance owns two anti-aliased paints, set up once in the constructor. Only the fill colour
 * can change later; the stroke colour and width stay as they were read from the drawable.
 */
package com.zalvador.pos.vectormaster.models;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One named path of a vector drawable shown by VectorMasterView, with the colours it is drawn in.
 * Changing a colour takes effect when the view is next drawn (call invalidate on it).
 */
public class PathModel {

    private final String name;
    private final Path path;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PathModel(String name, Path path, int fillColor, int strokeColor, float strokeWidth) {
        this.name = name;
        this.path = path;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public String getName() {
        return name;
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
    }

    /**
     * Draws the path filled, then its outline when it has a stroke.
     */
    public void draw(Canvas canvas) {
        // Only an exactly transparent colour means the fill is not drawn; a partly transparent
        // colour is still painted.
        if (fillPaint.getColor() != Color.TRANSPARENT) canvas.drawPath(path, fillPaint);
        // The stroke comes after the fill, so the outline lies on top, and it needs both a
        // positive width and a visible colour.
        if (strokePaint.getStrokeWidth() > 0 && strokePaint.getColor() != Color.TRANSPARENT) canvas.drawPath(path, strokePaint);
    }
}
