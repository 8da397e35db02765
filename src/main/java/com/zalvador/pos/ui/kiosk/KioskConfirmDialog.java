/*
 * Shows a yes/no confirmation with a title and message passed in through newInstance arguments,
 * and reports the choice to an optional ConfirmDeleteListener. Each button notifies the listener,
 * if one is set, and then dismisses the dialog. The dialog uses the RoundedCornerDialog style, is
 * sized to two fifths of the screen width, and wraps its content in height.
 */
package com.zalvador.pos.ui.kiosk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvador.pos.R;
import com.zalvador.pos.ui.base.BaseDialog;

public class KioskConfirmDialog extends BaseDialog {

    private String dialogTitle;
    private String dialogMessage;

    /**
     * Held only in this field, not in the arguments, so a dialog recreated by the framework has no
     * listener until setConfirmDeleteListener is called again; its buttons then only close it.
     */
    private ConfirmDeleteListener confirmDeleteListener;

    public interface ConfirmDeleteListener {
        void onConfirmDelete();
        void onCancelDelete();
    }

    public void setConfirmDeleteListener(ConfirmDeleteListener listener) {
        this.confirmDeleteListener = listener;
    }

    /**
     * Title and message are stored in the argument bundle under the keys onCreateView reads back,
     * so they survive fragment recreation.
     */
    public static KioskConfirmDialog newInstance(String title, String message) {
        KioskConfirmDialog fragment = new KioskConfirmDialog();
        Bundle args = new Bundle();
        args.putString("dialog_title", title);
        args.putString("dialog_message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.RoundedCornerDialog); // Apply custom dialog style
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_kiosk_confirm, container, false);

        // Find views
        TextView dialogTitleView = view.findViewById(R.id.dialog_title);
        TextView dialogMessageView = view.findViewById(R.id.dialog_message);
        Button yesButton = view.findViewById(R.id.dialog_button_yes);
        Button noButton = view.findViewById(R.id.dialog_button_no);

        // Set dialog title and message from arguments
        if (getArguments() != null) {
            dialogTitle = getArguments().getString("dialog_title");
            dialogMessage = getArguments().getString("dialog_message");
        }
        dialogTitleView.setText(dialogTitle);
        dialogMessageView.setText(dialogMessage);

        // Set click listeners for buttons
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDeleteListener != null) {
                    confirmDeleteListener.onConfirmDelete();
                }
                dismiss(); // Close the dialog
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDeleteListener != null) {
                    confirmDeleteListener.onCancelDelete();
                }
                dismiss(); // Close the dialog
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set dialog width; the height is computed but not applied
        int dialogWidth = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 2.5);
        int dialogHeight = requireActivity().getResources().getDisplayMetrics().heightPixels / 3;

        requireDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Acts on the activity's window rather than the dialog's, asking for the soft keyboard to
        // stay hidden.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
