// Stand-in for com.github.glomadrian:codeinputlib (CodeInput), a code-entry widget that no Maven
// registry serves. A field for a fixed number of characters (6 by default) that hands the whole
// code to its CodeReadyListener as soon as the last character is typed.
package com.github.glomadrian.codeinputlib;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.github.glomadrian.codeinputlib.callback.CodeReadyListener;

public class CodeInput extends EditText {
    private static final int DEFAULT_CODES = 6;

    private final int codeLength;
    private CodeReadyListener listener;

    public CodeInput(Context context) {
        this(context, null);
    }

    public CodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        codeLength = attrs == null ? DEFAULT_CODES
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "codes", DEFAULT_CODES);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() == codeLength) {
                    Character[] code = new Character[codeLength];
                    for (int i = 0; i < codeLength; i++) {
                        code[i] = s.charAt(i);
                    }
                    listener.onCodeReady(code);
                }
            }
        });
    }

    public void setCodeReadyListener(CodeReadyListener listener) {
        this.listener = listener;
    }
}
