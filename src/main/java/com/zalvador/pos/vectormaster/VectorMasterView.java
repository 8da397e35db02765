/*
 * The XML constructor parses the vector resource once into PathModel objects, along with the
 * viewport and intrinsic sizes. onMeasure uses those sizes when no drawable is set. onDraw scales
 * viewport coordinates to the padded content area and draws every path on top of whatever the
 * image view drew. Colours changed through the returned PathModel objects show on the next draw.
 */
package com.zalvador.pos.vectormaster;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.PathParser;

import com.zalvador.pos.R;
import com.zalvador.pos.vectormaster.models.PathModel;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the vector drawable named by app:vector_src, scaled to the view, and lets the code change
 * the colours of its paths by their android:name (getPathModelByName, then invalidate). It is an
 * image view too: the key adapters set a drawable or a colour filter on the same view.
 */
public class VectorMasterView extends AppCompatImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final List<PathModel> pathModels = new ArrayList<>();
    /**
     * Defaults to 1 so the scale in onDraw never divides by zero when the vector tag gives no
     * viewport.
     */
    private float viewportWidth = 1;
    private float viewportHeight = 1;
    private int vectorWidth;
    private int vectorHeight;

    /**
     * A view built from code loads no vector, so it behaves as a plain image view.
     */
    public VectorMasterView(Context context) {
        super(context);
    }

    public VectorMasterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VectorMasterView);
        int resId = a.getResourceId(R.styleable.VectorMasterView_vector_src, 0);
        a.recycle();
        // A resource id of 0 means the attribute was not set.
        if (resId != 0) loadVector(resId);
    }

    private void loadVector(int resId) {
        // Only vector and path start tags are read; every other element, group included, is passed
        // over. Paths are kept in document order, which is also the order they are drawn in.
        try (XmlResourceParser parser = getResources().getXml(resId)) {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("vector".equals(parser.getName())) {
                        viewportWidth = parser.getAttributeFloatValue(ANDROID_NS, "viewportWidth", 1);
                        viewportHeight = parser.getAttributeFloatValue(ANDROID_NS, "viewportHeight", 1);
                        // Ids in ascending order, as obtainAttributes requires.
                        TypedArray size = getResources().obtainAttributes(Xml.asAttributeSet(parser),
                                new int[]{android.R.attr.height, android.R.attr.width});
                        // Index 0 is the height and index 1 the width, following the array passed
                        // above; a missing size gives 0.
                        vectorHeight = size.getDimensionPixelSize(0, 0);
                        vectorWidth = size.getDimensionPixelSize(1, 0);
                        size.recycle();
                    } else if ("path".equals(parser.getName())) {
                        String pathData = parser.getAttributeValue(ANDROID_NS, "pathData");
                        // A path without pathData has nothing to draw, so it is not kept.
                        if (pathData != null) {
                            pathModels.add(new PathModel(
                                    parser.getAttributeValue(ANDROID_NS, "name"),
                                    PathParser.createPathFromPathData(pathData),
                                    readColor(parser, "fillColor"),
                                    readColor(parser, "strokeColor"),
                                    parser.getAttributeFloatValue(ANDROID_NS, "strokeWidth", 0)));
                        }
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read vector drawable " + getResources().getResourceName(resId), e);
        }
    }

    private int readColor(XmlResourceParser parser, String attribute) {
        // A colour reference such as @color/... is resolved through the context.
        int colorRes = parser.getAttributeResourceValue(ANDROID_NS, attribute, 0);
        if (colorRes != 0) return getContext().getColor(colorRes);
        String value = parser.getAttributeValue(ANDROID_NS, attribute);
        // An absent colour becomes transparent, which PathModel.draw skips.
        if (value == null) return Color.TRANSPARENT;
        if (value.startsWith("#")) return Color.parseColor(value);
        // Otherwise the attribute is read as a raw integer colour, transparent when it is not one.
        return parser.getAttributeIntValue(ANDROID_NS, attribute, Color.TRANSPARENT);
    }

    /**
     * The path named name, or null when the drawable has none of that name.
     */
    public PathModel getPathModelByName(String name) {
        for (PathModel pathModel : pathModels) {
            // name must not be null. Paths without android:name never match, and among duplicate
            // names the first in document order wins.
            if (name.equals(pathModel.getName())) return pathModel;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an image of its own the view takes the vector's size where the layout leaves
        // it free.
        if (getDrawable() == null && !pathModels.isEmpty()) {
            // Example: a 24 dp vector at density 2 measures 48 px, and with 8 px of padding on
            // each side it asks for 64. resolveSize caps that at 50 under AT_MOST 50 and replaces
            // it with 100 under EXACTLY 100.
            setMeasuredDimension(
                    resolveSize(vectorWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                    resolveSize(vectorHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pathModels.isEmpty()) return;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) return;
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // The axes scale separately, so the aspect ratio follows the view. A 24-unit viewport in
        // 96 px of content gives a factor of 4, which puts coordinate 12 at 48 px.
        canvas.scale(width / viewportWidth, height / viewportHeight);
        for (PathModel pathModel : pathModels) {
            pathModel.draw(canvas);
        }
        canvas.restoreToCount(saveCount);
    }
}
