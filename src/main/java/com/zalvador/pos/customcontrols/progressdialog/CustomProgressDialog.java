/*
 * Wraps an AlertDialog built in code, which shows a progress bar next to a message, under a title,
 * with an optional cancel button. The constructors and setters store the title, message,
 * indeterminate and cancelable values. The dialog itself is built only when show or showWithCancel
 * runs; that step dismisses any earlier dialog still showing and creates a new one. showButtons
 * and the delayed dismiss read the dialog directly, so one of the show methods must come first.
 * The static show stores the settings and shows the dialog in a single call.
 */
package com.zalvador.pos.customcontrols.progressdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvador.pos.R;
import com.zalvador.pos.utilities.Misctool;

public class CustomProgressDialog {
    String title;
    String message;

    LinearLayout ll;
    ProgressBar progressBar;
    boolean indeterminate;
    boolean cancelable;

    public void setTitle(String title) {
        this.title = title;

    }

    /**
     * Before the dialog is shown, tvDialogMessage is null and the text is only stored. After that,
     * the label is updated on the UI thread, which casts context to Activity, so context must then
     * be an Activity.
     */
    public void setMessage(String message) {
        this.message = message;
        if(tvDialogMessage != null){
            ((Activity) context).runOnUiThread(() -> tvDialogMessage.setText(message));
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    Context context;
    AlertDialog dialog;

    public CustomProgressDialog(Context context) {
        this.context = context;
    }

    public CustomProgressDialog(Context context, String title, String message, boolean indeterminate, boolean cancelable) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.indeterminate = indeterminate;
        this.cancelable = cancelable;
    }

    int mProgressStyle = STYLE_SPINNER;
    public static final int STYLE_SPINNER = 0;
    TextView tvDialogMessage;
    /**
     * Style with a horizontal progress bar.
     */
    public static final int STYLE_HORIZONTAL = 1;
    public void setProgressStyle(int style){
        mProgressStyle = style;
    }
    String mProgressNumberFormat;

    public void setMax(int max){

    }

    public void setProgress(int progress){

    }
    public void setProgressNumberFormat(String format){
        mProgressNumberFormat = format;
    }

    /**
     * Returns false before any show call, since the dialog does not exist yet.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Takes effect only on a dialog built by showWithCancel, because only that path adds a
     * negative button.
     */
    public void setCancelButtonEnabled(boolean enabled) {
        if (dialog != null) {
            Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (cancelButton != null) {
                cancelButton.setEnabled(enabled);
            }
        }
    }

    public static CustomProgressDialog show(Context context, String title, String message, boolean indeterminate, boolean cancelable) {

        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.context = context;
        dialog.title = title;
        dialog.message = message;
        dialog.indeterminate = indeterminate;
        dialog.cancelable = cancelable;
        dialog.show();
        return dialog;
    }

    /**
     * Builds a horizontal row: a progress bar with 30 px of right padding, then the message at
     * text size 20, inside 30 px of padding on all sides. It stores the resulting dialog in the
     * dialog field without showing it.
     */
    private void setProgressDialog(boolean withCancel) {

        int llPadding = 30;
        ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(llPadding, llPadding, llPadding, llPadding);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);

        int progressBarPadding = llPadding;
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(indeterminate);
        progressBar.setPadding(0, 0, progressBarPadding, 0);
        progressBar.setLayoutParams(llParam);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        tvDialogMessage = new TextView(context);
        // A null message is replaced with "" and written back to the field. A null title below is
        // handled the same way.
        if (message == null) {
            message = "";
        }
        tvDialogMessage.setText(message);
        tvDialogMessage.setTextSize(20);
        tvDialogMessage.setLayoutParams(params);

        ll.addView(progressBar);
        ll.addView(tvDialogMessage);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.RoundedCornerDialog);
        if (title == null) {
            title = "";
        }
        builder.setTitle(title);
        builder.setCancelable(cancelable);
        builder.setView(ll);
        // The listener is empty, so a tap just takes AlertDialog's default path, which closes the
        // dialog.
        if (withCancel) {
            builder.setNegativeButton(context.getResources().getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        // The old dialog is closed before its reference is overwritten, so it cannot stay on
        // screen with nothing able to dismiss it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = builder.create();
    }

    /**
     * The window attributes are changed after dialog.show(), so the dialog wraps its content
     * instead of using the theme's width.
     */
    public void show() {
        setProgressDialog(false);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            Misctool.hideSystemBars(window, false);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Calling setOnClickListener on the Button replaces AlertDialog's own click handling. The
     * given listener therefore decides whether the dialog closes.
     */
    public void showWithCancel(View.OnClickListener onClickListener) {
        setProgressDialog(true);
        dialog.show();
        Button btCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (btCancel != null) {
            btCancel.setOnClickListener(onClickListener);
            btCancel.setVisibility(View.VISIBLE);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            Misctool.hideSystemBars(window, false);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * The dialog must already exist. Each button is configured only if the current dialog has it,
     * since getButton returns null for a button the builder never added.
     */
    public void showButtons(View.OnClickListener positive, View.OnClickListener negative) {
        Button btPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (btPositive != null) {
            btPositive.setOnClickListener(positive);
            btPositive.setVisibility(View.VISIBLE);
        }
        Button btNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (btNegative != null) {
            btNegative.setOnClickListener(negative);
            btNegative.setVisibility(View.VISIBLE);
        }
    }
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Dismisses the current dialog if it is still showing. It is posted by dismiss(long).
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The dismiss listener cancels the pending runnable if the dialog closes some other way first.
     * For example, dismiss(2000) followed by a cancel at 500 ms removes the runnable. This also
     * replaces any dismiss listener set earlier.
     */
    public void dismiss(long delayMillis) {

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(runnable);
            }
        });
        handler.postDelayed(runnable, delayMillis);
    }
}
