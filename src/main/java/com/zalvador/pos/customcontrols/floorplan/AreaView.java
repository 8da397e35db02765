/*
 * Draws a floor plan area on a canvas that is zoomed by scaleFactor and offset by the view's
 * scroll position: a colored rectangle, an optional stretched background bitmap, and each table as
 * a rectangle or circle with its number. setArea builds one ClickableTable per table from
 * density-scaled geometry, starts an asynchronous Picasso load of the background, and reapplies
 * any PbDetail list already given, matching details to tables by lowercased number. A Handler
 * runnable recomputes every table's border color each second from the time since its last order
 * and redraws only on change; it starts in init and on attach and is removed on detach. Touches go
 * to a scale detector for pinch zoom around the focus point and to a gesture detector for panning
 * and taps, which are mapped back to unzoomed coordinates and hit-tested against the rectangles
 * that onDraw refreshes.
 */
package com.zalvador.pos.customcontrols.floorplan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.zalvador.pos.R;
import com.zalvador.pos.dataservices.inzziionline.models.floorplan.TableType;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.floorplan.Area;
import com.zalvador.pos.localdata.models.floorplan.Table;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.Misctool;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AreaView extends View implements ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {
    private static final float CM_TO_INCH = 0.393701f; // Conversion factor from cm to inches
    /**
     * Given in sp and converted to pixels with TypedValue.applyDimension in drawTables.
     */
    private static final int TABLE_TEXT_SIZE = 24; // Text size for table numbers
    /**
     * Each table's color comes from comparing the current time with its last order time plus the
     * area's ServiceWarning1 and ServiceWarning2 minutes, in updateTableColors and again in
     * drawTables.
     */
    private static final int TABLE_IN_WARNING1 = -999844; // Border color after the first service warning
    private static final int TABLE_IN_WARNING2 = -6018204; // Border color after the second service warning
    private static final int TABLE_IN_USE = -12153077; // Border color for in-use tables

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private float focusX = 0f; // Focus x-coordinate for scaling
    private float focusY = 0f; // Focus y-coordinate for scaling
    /**
     * Applied with canvas.scale in onDraw and divided out of tap coordinates in onSingleTapUp;
     * onScale keeps it within 0.1 to 5, but the fit ratio set by setArea is not clamped.
     */
    private float scaleFactor = 1f; // Scale factor for zooming
    private Area area; // Area data model
    private Bitmap backgroundImage; // Background image bitmap
    private Target backgroundTarget; // Held here because the image loader keeps its target only weakly
    private OnTableItemClickListener onTableItemClickListener; // Listener for table item click events
    private OnTableActionClickListener onTableActionClickListener;
    /**
     * Rebuilt by setArea with one entry per table in area order, and null until the first setArea.
     */
    private List<ClickableTable> clickableTables; // List of clickable table areas

    /**
     * Last list given to setPbDetails, kept so that setArea can match it against the new tables.
     */
    private List<PbDetail> pbDetails;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view.
     */
    private Handler handler = new Handler();
    /**
     * Reschedules itself 1000 ms after each run, so the chain continues until stopPeriodicUpdate
     * removes it.
     */
    private Runnable updateTableColorsRunnable = new Runnable() {
        @Override
        public void run() {
            updateTableColors();
            handler.postDelayed(this, 1000);
        }
    };

    public AreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AreaView(Context context) {
        super(context);
        init();
    }

    /**
     * Returns at once when there are no tables; otherwise stores a new color on every table and
     * invalidates once if any stored color differs from the new one.
     */
    private void updateTableColors() {
        if(clickableTables == null || clickableTables.size() == 0){
            return;
        }
        boolean colorChanged = false; // Flag to check if any color has changed

        for (ClickableTable clickableTable : clickableTables) {
            // 0 stands for a table with no detail or no order time; it differs from the initial
            // white in ClickableTable, so the first run counts such tables as changed.
            int newColor = 0;
            // Status is not checked here, unlike drawTables, so any detail with an order time gets
            // a timed color.
            if(clickableTable.pbDetail != null && clickableTable.pbDetail.LastOrderDateTime != null) {
                Date currentDate = DateTimeUtils.getCurrentDateTime();
                Date dateWarning1 = DateTimeUtils.addToDate(clickableTable.pbDetail.LastOrderDateTime, Calendar.MINUTE, area.ServiceWarning1);
                Date dateWarning2 = DateTimeUtils.addToDate(clickableTable.pbDetail.LastOrderDateTime, Calendar.MINUTE, area.ServiceWarning2);
                Date dateWarning3 = DateTimeUtils.addToDate(clickableTable.pbDetail.LastOrderDateTime, Calendar.MINUTE, area.ServiceWarning2 * 2);
                // With a last order at 12:00, ServiceWarning1 = 10 and ServiceWarning2 = 20, a
                // check at 12:05 gives TABLE_IN_USE, one at 12:15 gives TABLE_IN_WARNING1 and one
                // at 12:25 gives TABLE_IN_WARNING2.
                if(currentDate.before(dateWarning1)){
                    newColor = TABLE_IN_USE;
                }else if(currentDate.before(dateWarning2)){
                    newColor = TABLE_IN_WARNING1;
                }else{
                    newColor = TABLE_IN_WARNING2;
                }
            }
            if (clickableTable.getBorderColor() != newColor) {
                clickableTable.setBorderColor(newColor);
                colorChanged = true;
            }
        }

        if (colorChanged) {
            // Redraw only if any color has changed
            invalidate();
        }
    }

    private void startPeriodicUpdate() {
        // Runs the first update right away; later runs are posted by the runnable itself.
        handler.post(updateTableColorsRunnable);
    }

    private void stopPeriodicUpdate() {
        handler.removeCallbacks(updateTableColorsRunnable);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPeriodicUpdate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting leaves one chain running, since init already started one before
        // the view was attached.
        stopPeriodicUpdate();
        startPeriodicUpdate();
    }


    /**
     * Both detectors report back to this view, which implements their listener interfaces.
     */
    private void init() {
        gestureDetector = new GestureDetector(getContext(), this);
        scaleGestureDetector = new ScaleGestureDetector(getContext(), this);
        startPeriodicUpdate();
    }

    /**
     * Feeds each detector a cancel event so that a gesture in progress is dropped, then returns to
     * the unzoomed, unscrolled state.
     */
    public void resetEverything(){
        gestureDetector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        scaleGestureDetector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        focusX = focusY = 0f;
        scaleFactor = 1f;
        scrollTo(0, 0);
        invalidate();
    }

    // Sets the area data model and prepares tables for rendering
    public void setArea(Area area) {
        this.area = area;
        resetEverything();
        // Area and table sizes are multiplied by display density here in the same way as in
        // onDraw, so the first hit rectangles match the drawn shapes.
        float density = getResources().getDisplayMetrics().density;
        int areaWidth = (int) (area.Dimension.Width * density);
        int areaLength = (int) (area.Dimension.Length * density);
        // Fits the whole area inside the view by taking the smaller ratio. Before layout, getWidth
        // and getHeight are 0, so the scale stays at 1.
        if (getWidth() > 0 && getHeight() > 0) {
            // For a 1000 by 500 px view and a 2000 by 2000 px area, the ratios are 0.5 and 0.25,
            // so the scale becomes 0.25.
            scaleFactor = Math.min((float) getWidth() / areaWidth, (float) getHeight() / areaLength);
        }
        density = getResources().getDisplayMetrics().density;
        clickableTables = new ArrayList<>();
        for (Table table : area.Tables) {
            // Location is the table's center, so the rectangle is shifted by half its size; round
            // tables still use their stored Length here until drawTables overwrites the bounds.
            int tableWidth = (int) (table.Dimension.Width * density);
            int tableLength = (int) (table.Dimension.Length * density);
            int locationWidth = (int) (table.Location.Left * density);
            int locationHeight = (int) (table.Location.Top * density);
            int left = locationWidth - tableWidth / 2;
            int top = locationHeight - tableLength / 2;
            RectF rect = new RectF(left, top, left + tableWidth, top + tableLength);
            clickableTables.add(new ClickableTable(table, rect));
        }
        // Load failures are ignored, so backgroundImage keeps whatever bitmap was set before.
        backgroundTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                setBackgroundImage(bitmap);
            }
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {}
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {}
        };
        Picasso.get().load(area.BackgroundImage).into(backgroundTarget);
        // Passes false because an invalidate follows right after.
        updatePbDetails(false);
        invalidate();
    }

    /**
     * Tables without a matching number keep the detail they already had, because only non-null
     * matches are applied.
     */
    public void setPbDetails(List<PbDetail> pbDetails) {
        this.pbDetails = pbDetails;

        updatePbDetails(true);
    }

    /**
     * Returns without changes when there are no tables or no details.
     */
    public void updatePbDetails(boolean redraw) {
        if(clickableTables == null || clickableTables.size() == 0){
            return;
        }
        if(pbDetails == null || pbDetails.size() == 0){
            return;
        }
        for(ClickableTable clickableTable: clickableTables){
            // Takes the first detail whose LoweredPbNumber equals the table Number in lower case;
            // for example, table "A1" matches "a1".
            PbDetail pbDetail = pbDetails.stream().filter(pbDetail1 -> pbDetail1.LoweredPbNumber.equals(clickableTable.getTable().Number.toLowerCase())).findFirst().orElse(null);
            if(pbDetail != null){
                clickableTable.updatePbDetail(pbDetail);
            }
        }
       if(redraw){
           invalidate();
       }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setArea has supplied an area with a table list.
        if (area == null || area.Tables == null) return;
        canvas.save();
        // View applies the scroll offset before onDraw, so only the zoom is added here; the
        // background and tables are drawn in unzoomed pixel coordinates.
        canvas.scale(scaleFactor, scaleFactor);
        drawAreaBackground(canvas);
        drawTables(canvas);
        canvas.restore();
    }

    // Sets the listener for table item click events
    public void setOnTableItemClickListener(OnTableItemClickListener listener) {
        this.onTableItemClickListener = listener;
    }

    private void onTableItemClick(ClickableTable table) {
        // Taps are dropped when no listener is set.
        if (onTableItemClickListener != null) {
            onTableItemClickListener.onTableItemClick(table);
        }
    }

    public void setOnTableActionClickListener(OnTableActionClickListener onTableActionClickListener) {
        this.onTableActionClickListener = onTableActionClickListener;
    }

    private void setBackgroundImage(Bitmap bitmap) {
        // Called from the image loader's callback, and invalidates so that the next frame shows
        // the image.
        backgroundImage = bitmap;
        invalidate();
    }

    // Draws the area background on the canvas
    private void drawAreaBackground(Canvas canvas) {
        // Fills the area's pixel size with its color, or #6b6b6b when none is set, then stretches
        // the bitmap to the same size.
        float density = getResources().getDisplayMetrics().density;
        Paint paint = new Paint();
        if(area.BackgroundColor != null) {
            paint.setColor(Color.parseColor(area.BackgroundColor));
        }
        if(area.BackgroundColor == null) {
            paint.setColor(Color.parseColor("#6b6b6b"));
        }
        int width = (int) (area.Dimension.Width * density);
        int length = (int) (area.Dimension.Length * density);
        canvas.drawRect(0, 0, width, length, paint);
        if (backgroundImage != null) {
            Matrix matrix = new Matrix();
            // The x and y scales are independent, so the aspect ratio is not kept: a 500 by 250
            // bitmap on a 1000 by 1000 area is scaled 2 in x and 4 in y.
            matrix.postScale((float) width / backgroundImage.getWidth(), (float) length / backgroundImage.getHeight());
            canvas.drawBitmap(backgroundImage, matrix, null);
        }
    }

    // Draws tables on the canvas
    private void drawTables(Canvas canvas) {
        // For each table, draws a status border, the fill and the centered number, rotating the
        // canvas about the table center when needed, then copies the unrotated bounds into its
        // ClickableTable for hit testing.
        float density = getResources().getDisplayMetrics().density;
        Paint textPaint = new Paint();
        // Text size is not multiplied by scaleFactor because the canvas is already scaled, so
        // on-screen text grows with the zoom like the tables.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TABLE_TEXT_SIZE, getResources().getDisplayMetrics()));
        Paint borderPaint = new Paint();
        for (Table table : area.Tables) {
            int tableWidth = (int) (table.Dimension.Width * density);
            // Round tables use the width for both sides, so they become circles whose diameter is
            // the width.
            int tableLength = table.Type == TableType.Square ? (int) (table.Dimension.Length * density) : tableWidth;
            int centerX = (int) (table.Location.Left * density);
            int centerY = (int) (table.Location.Top * density);
            int left = centerX - tableWidth / 2;
            int top = centerY - tableLength / 2;
            if (table.Rotation != 0) {
                canvas.save();
                canvas.rotate(table.Rotation, left + tableWidth / 2f, top + tableLength / 2f);
            }
            // Matches by exact Number, unlike the lowercased match used for details.
            ClickableTable clickableTable = clickableTables.stream().filter(cTable -> cTable.table.Number.equals(table.Number)).findFirst().orElse(null);
            // Check if the table is marked as in use
            borderPaint.setStyle(Paint.Style.STROKE);
            // Only a table whose detail has status 0 gets a border width; all other tables get 0.
            float borderWidth = (clickableTable != null && clickableTable.isTableInUse()) ? 30f : 0f;
            if(clickableTable != null && clickableTable.isTableInUse() && clickableTable.pbDetail.LastOrderDateTime != null) {
                double distance = 0;
                if(table.Type == TableType.Square){
                    distance = table.Dimension.Width;
                }else {
                    distance = Math.pow(table.Dimension.Width / 2f, 2);
                }
                Date currentDate = DateTimeUtils.getCurrentDateTime();
                Date dateWarning1 = DateTimeUtils.addToDate(clickableTable.pbDetail.LastOrderDateTime, Calendar.MINUTE, area.ServiceWarning1);
                Date dateWarning2 = DateTimeUtils.addToDate(clickableTable.pbDetail.LastOrderDateTime, Calendar.MINUTE, area.ServiceWarning2);
                Date dateWarning3 = DateTimeUtils.addToDate(clickableTable.pbDetail.LastOrderDateTime, Calendar.MINUTE, area.ServiceWarning2 * 2);
                if(currentDate.before(dateWarning1)){
                    borderPaint.setColor(TABLE_IN_USE);
                }else if(currentDate.before(dateWarning2)){
                    borderPaint.setColor(TABLE_IN_WARNING1);
                }else{
                    borderPaint.setColor(TABLE_IN_WARNING2);
                }
            }else {
                // Tables that are not in use, or in use without an order time, get a transparent
                // border.
                borderPaint.setColor(Color.TRANSPARENT);
            }
            // Divides by density, so at density 3 a border width of 30 becomes a 10 px stroke.
            borderPaint.setStrokeWidth(borderWidth / density);

            // Insets the rectangle by half the stroke so that the border lies inside the table
            // bounds; circles lose the same half stroke from their radius.
            RectF rectF = new RectF((int) (left + borderPaint.getStrokeWidth()/2f),
                    (int) (top + borderPaint.getStrokeWidth()/2f),
                    (int) (left + tableWidth - borderPaint.getStrokeWidth()/2f),
                    (int) (top + tableLength - borderPaint.getStrokeWidth()/2f));
            if(table.Type == TableType.Square) {
                canvas.drawRect(rectF, borderPaint);
            }else {
                canvas.drawCircle(centerX, centerY, (tableWidth - borderPaint.getStrokeWidth()) / 2f, borderPaint);
            }
            // The fill reuses this paint and the same inset shape, so it covers the inner half of
            // the border just drawn unless the fill is transparent.
            borderPaint.setStyle(Paint.Style.FILL);
            if(table.BackgroundColor == null) {
                borderPaint.setColor(Color.TRANSPARENT);
            }else{
                borderPaint.setColor(Color.parseColor(table.BackgroundColor));
            }
            if(table.Type == TableType.Square) {
                canvas.drawRect(rectF, borderPaint);
            }else{
                canvas.drawCircle(centerX, centerY, (tableWidth - borderPaint.getStrokeWidth()) / 2f, borderPaint);
            }
            if(table.FontColor == null)
                textPaint.setColor(Misctool.getColorFromAttr(getContext(), R.attr.functionKeysFontColor));
            else
                textPaint.setColor(Color.parseColor(table.FontColor));
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Centers the text horizontally and puts its baseline at 1/1.65, about 61%, of the
            // table height, near the vertical middle.
            canvas.drawText(table.Number, tableWidth / 2f + left, tableLength / 1.65f + top, textPaint);
            if (table.Rotation != 0) {
                canvas.restore();
            }

            int scrollX = this.getScrollX();
            int scrollY = this.getScrollY();

            int scrolledClickedX = this.getScrollX();
            int scrolledClickedY = this.getScrollY();

            if(clickableTable != null) {
                // Stores the unrotated bounds, so a tap on a rotated table is tested against its
                // unrotated rectangle.
                clickableTable.updatePosition(left, top, left + tableWidth, top + tableLength);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the view receiving the rest of
        // the gesture.
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true lets the gesture detector go on to report scrolls and taps.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();

        int scrolledX = this.getScrollX();
        int scrolledY = this.getScrollY();
        // Converts from view to content coordinates by adding the scroll and dividing by the zoom:
        // a tap at x = 100 with scrollX 50 and scale 0.5 maps to 300.
        float scaledX = (x + scrolledX) / scaleFactor;
        float scaledY = (y + scrolledY) / scaleFactor;
        if (clickableTables == null) {
            return false;
        }
        // When rectangles overlap, the first hit in list order wins.
        for (ClickableTable clickableTable : clickableTables) {
            if(clickableTable.isPointInside(scaledX, scaledY)){
                onTableItemClick(clickableTable);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Distances are screen pixels and are applied without clamping, so the area can be dragged
        // past its edges.
        scrollBy((int) distanceX, (int) distanceY);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are not handled, so panning stops when the finger lifts.
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The change is taken from the clamped factor, so once the zoom reaches 0.1 or 5 the ratio
        // is 1 and the scroll stays where it is.
        float previousScaleFactor = scaleFactor;
        scaleFactor *= detector.getScaleFactor();

        // Constrain the scale factor to avoid extreme zoom levels
        scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));

        // Calculate the change in scale factor
        float scaleChange = scaleFactor / previousScaleFactor;

        // Calculate the focus point relative to the top-left corner of the view
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();

        // Calculate the new scroll position to keep the focus point constant
        int newScrollX = (int) ((getScrollX() + focusX) * scaleChange - focusX);
        // Keeps the content under the focus fixed: with scrollY 100, focusY 200 and a change of 2,
        // content y 300 moves to 600, giving scrollY 400; x is handled the same way.
        int newScrollY = (int) ((getScrollY() + focusY) * scaleChange - focusY);

        // Scroll to the new position
        scrollTo(newScrollX, newScrollY);

        // Redraw the view to reflect the changes
        invalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector deliver onScale calls for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

}
