/*
 * Extends MaterialButton by drawing a filled circle with centred text over the normal button
 * drawing. Setting the text or the hide flag invalidates the view so onDraw runs again. A null or
 * empty text hides the badge just as the flag does.
 */
package com.zalvador.pos.ui.shared.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * A button with a round badge in its top right corner showing a short text (a count). The badge
 * is drawn while it has a text and is not hidden.
 */
public class BadgeView extends MaterialButton {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String badgeText;
    private boolean hideBadge = false;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        // Passing the Material button style attribute makes a badge created from XML or code look
        // like a plain MaterialButton.
        this(context, attrs, com.google.android.material.R.attr.materialButtonStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        badgePaint.setColor(Color.parseColor("#D32F2F"));
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setFakeBoldText(true);
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
        invalidate();
    }

    public void setHideBadge(boolean hideBadge) {
        this.hideBadge = hideBadge;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hideBadge || badgeText == null || badgeText.isEmpty()) return;

        // Sizes are given in dp and multiplied by density into pixels, so the badge keeps its
        // physical size on any screen.
        float density = getResources().getDisplayMetrics().density;
        badgeTextPaint.setTextSize(12 * density);
        float textWidth = badgeTextPaint.measureText(badgeText);
        // The radius is at least 10dp and grows with the text. At density 2 the minimum is 20px; a
        // text 30px wide gives 15 + 10 = 25px, so the circle widens.
        float radius = Math.max(10 * density, textWidth / 2 + 5 * density);
        // The centre sits one radius plus 2dp in from the right edge and from the top, so the
        // circle just fits in the top-right corner.
        float cx = getWidth() - radius - 2 * density;
        float cy = radius + 2 * density;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        Paint.FontMetrics metrics = badgeTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent + descent moves the baseline down
        // until the glyphs are vertically centred on cy.
        canvas.drawText(badgeText, cx, cy - (metrics.ascent + metrics.descent) / 2, badgeTextPaint);
    }
}
