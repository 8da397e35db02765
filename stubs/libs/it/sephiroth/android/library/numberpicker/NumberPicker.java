// Stand-in for it.sephiroth.android.library.numberpicker (a number picker widget library that no
// registry serves): a small working picker, a value between a minimum and a maximum with a minus and
// a plus button, reporting changes to its listener as the library does (app:picker_min,
// app:picker_max and app:picker_stepSize in layouts).
package it.sephiroth.android.library.numberpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvador.pos.R;

public class NumberPicker extends LinearLayout {

    public interface OnNumberPickerChangeListener {
        void onProgressChanged(NumberPicker numberPicker, int progress, boolean fromUser);

        void onStartTrackingTouch(NumberPicker numberPicker);

        void onStopTrackingTouch(NumberPicker numberPicker);
    }

    private int minValue = 0;
    private int maxValue = 100;
    private int stepSize = 1;
    private int progress = 0;
    private OnNumberPickerChangeListener listener;
    private final TextView valueView;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
            minValue = a.getInteger(R.styleable.NumberPicker_picker_min, minValue);
            maxValue = a.getInteger(R.styleable.NumberPicker_picker_max, maxValue);
            stepSize = Math.max(1, a.getInteger(R.styleable.NumberPicker_picker_stepSize, stepSize));
            a.recycle();
        }
        progress = minValue;

        Button minus = new Button(context);
        minus.setText("\u2212");
        minus.setOnClickListener(v -> stepBy(-stepSize));
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setMinEms(2);
        Button plus = new Button(context);
        plus.setText("+");
        plus.setOnClickListener(v -> stepBy(stepSize));

        addView(minus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(plus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        valueView.setText(String.valueOf(progress));
    }

    private void stepBy(int delta) {
        if (listener != null) listener.onStartTrackingTouch(this);
        setProgressInternal(progress + delta, true);
        if (listener != null) listener.onStopTrackingTouch(this);
    }

    private void setProgressInternal(int value, boolean fromUser) {
        int newValue = Math.max(minValue, Math.min(maxValue, value));
        if (newValue == progress) return;
        progress = newValue;
        valueView.setText(String.valueOf(progress));
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        setProgressInternal(value, false);
    }

    public void setMinValue(int value) {
        minValue = value;
        if (maxValue < minValue) maxValue = minValue;
        setProgressInternal(progress, false);
    }

    public void setMaxValue(int value) {
        maxValue = value;
        if (minValue > maxValue) minValue = maxValue;
        setProgressInternal(progress, false);
    }

    public void setNumberPickerChangeListener(OnNumberPickerChangeListener listener) {
        this.listener = listener;
    }
}
