/*
 * Shows a dialog where the user types a feedback subject and message, then sends both through
 * EmailRepo. The send button first runs canSave, which rejects blank fields with a toast. Only
 * then are both texts copied into a FeedbackDto and passed to SendCustomerFeedback with a
 * callback. On success the dialog shows a thank-you toast and closes itself. On failure it shows
 * the error text and stays open so the user can try again; Cancel just dismisses.
 */
package com.zalvador.pos.ui.general;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogFeedbackBinding;
import com.zalvador.pos.dataservices.onlinepos.models.FeedbackDto;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.onlinepos.EmailRepo;
import com.zalvador.pos.ui.base.BaseDialog;

public class FeedbackDialog extends BaseDialog {
    public static final String FEEDBACK_RESULT_KEY = "FEEDBACK_RESULT_KEY";
    public static final String FEEDBACK_MODEL_RESULT_KEY = "FEEDBACK_MODEL_RESULT_KEY";
    public static final String FEEDBACK_REQUEST_TAG = "FEEDBACK_REQUEST_TAG";
    public static final String FEEDBACK_REQUEST_CODE = "30000";

    /**
     * Set in onCreateView; canSave and the click handlers read the fields through it, so they only
     * work once the view has been inflated.
     */
    private DialogFeedbackBinding binding;

    public FeedbackDialog() {
    }

    public static FeedbackDialog newInstance() {
        return new FeedbackDialog();
    }

    /**
     * Returns true only when both fields hold non-whitespace text. Each failed check throws an
     * Exception carrying a localized message, so one catch block can show it as a toast. The
     * subject is checked first, so with both fields blank only the subject message appears.
     */
    protected boolean canSave() {
        try {
            String subject = binding.edSubject.getEditText().getText().toString();

            if (subject == null || subject.trim().equals(""))
                throw new Exception(getResources().getString(R.string.dialog_Feedback_message_EmptySubject));

            String message = binding.edMessage.getEditText().getText().toString();

            if (message == null || message.trim().equals(""))
                throw new Exception(getResources().getString(R.string.dialog_Feedback_message_EmptyMessage));

            return true;

        } catch (Exception x) {
            Toast.makeText(getContext(), x.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_feedback, container, false);
        // With ADJUST_RESIZE the dialog window shrinks when the soft keyboard opens, so the
        // keyboard does not cover the fields.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The width is two thirds of the screen, e.g. a 1920 px wide display gives 1280 px; the
        // height keeps the window's current value.
        int dialogWidth = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 1.5);
        WindowManager.LayoutParams layoutParams = requireDialog().getWindow().getAttributes();
        layoutParams.width = dialogWidth;
        requireDialog().getWindow().setAttributes(layoutParams);

        binding.btSend.setOnClickListener(v -> {
            if (canSave()) {
                FeedbackDto feedbackDto = new FeedbackDto();
                feedbackDto.Subject = binding.edSubject.getEditText().getText().toString();
                feedbackDto.Message = binding.edMessage.getEditText().getText().toString();

                // A new repository is built on each click and is tied to the application, not to
                // this fragment.
                EmailRepo emailRepo = new EmailRepo(requireActivity().getApplication());

                emailRepo.SendCustomerFeedback(feedbackDto, new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean feedbackResult) {
                        // The reply can arrive after the dialog has been closed, and
                        // requireContext and getResources would throw on a detached fragment, so
                        // the callback returns early.
                        if (!isAdded()) return;
                        Toast.makeText(requireContext(), getResources().getString(R.string.dialog_Feedback_message_ThanksForYourFeedback), Toast.LENGTH_LONG).show();
                        dismiss();
                    }

                    @Override
                    public void onFailure(Throwable result) {
                        // Same guard as in onSuccess; after a failure the dialog stays open, so
                        // the typed subject and message are kept.
                        if (!isAdded()) return;
                        Toast.makeText(requireContext(), result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        binding.btCancel.setOnClickListener(v -> {
            dismiss();
        });
    }
}
