/*
 * A dialog where a clerk enters a code on an on-screen keypad and clocks in or out. The trimmed
 * code is looked up among active local clerks, and the match's Random value, with the configured
 * branch Id, is sent to the backoffice ClockIn or ClockOut call. Each button press does this work
 * on a new thread and posts toasts or the result back to the dialog's view. A successful call
 * publishes a fragment result and dismisses the dialog. onCreateView must inflate the binding
 * before onViewCreated wires the buttons through prepareView.
 */
package com.zalvador.pos.ui.auth;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.ClerkClockinoutDialogBinding;
import com.zalvador.pos.repository.backoffice.ClerkRepo;
import com.zalvador.pos.repository.localdata.ClerkRepository;
import com.zalvador.pos.ui.base.BaseDialog;

import java.util.concurrent.ExecutionException;

public class ClerkClockInOutDialog extends BaseDialog {

    /**
     * Request key under which sendResult publishes to the parent fragment manager; a listener must
     * register with this same key to receive the outcome.
     */
    public static final String REQUEST_CODE = "51000";
    public static final String REQUEST_TAG = "CLERK_CLOCK_INOUT_REQUEST_TAG";
    public static final String RESULT_KEY = "CLERK_CLOCK_INOUT_RESULT_KEY";
    /**
     * Bundle key of the boolean outcome; the shown code only ever sends true.
     */
    public static final String MODEL_RESULT_KEY = "CLERK_CLOCK_INOUT_MODEL_RESULT_KEY";
    /**
     * Set in onCreateView and read by every listener and background thread afterwards.
     */
    ClerkClockinoutDialogBinding binding = null;

    public static ClerkClockInOutDialog newInstance() {
        ClerkClockInOutDialog clerkClockInOutDialog = new ClerkClockInOutDialog();
        return clerkClockInOutDialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.clerk_clockinout_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window is half the screen wide, e.g. 1920 px gives 960.
        int width = requireActivity().getResources().getDisplayMetrics().widthPixels / 2;
        // Height is the screen height divided by 1.2, then truncated to int, e.g. 1080 px gives
        // 900.
        int height = (int)((requireActivity().getResources().getDisplayMetrics().heightPixels / 1.2));
        requireDialog().getWindow().setLayout(width, height);
        // The activity's soft keyboard is kept hidden, so digits come from the dialog's own keypad
        // buttons.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prepareView();
    }

    /**
     * Publishes the outcome to the parent fragment manager before closing, so the listener
     * receives it even though the dialog is gone.
     */
    private void sendResult(boolean modelResult) {
        Bundle result = new Bundle();
        result.putBoolean(MODEL_RESULT_KEY, modelResult);
        getParentFragmentManager().setFragmentResult(REQUEST_CODE, result);
        dismiss();
    }

    /**
     * Shared handler for every keypad button; a view with no tag is ignored.
     */
    private void onNumKeysClick(View view) {
        if (view.getTag() == null) return;
        // Tag "-1" marks backspace, which removes the last character, e.g. "123" becomes "12"; an
        // empty field stays empty.
        if (view.getTag().equals("-1")) {
            Editable current = binding.edCode.getEditText().getText();
            int length = current.length();
            if (length > 0) {
                current.delete(length - 1, length);
            }
        } else {
            // Any other tagged button appends its own label text, so a key's label is the digit it
            // types.
            binding.edCode.getEditText().append(((Button) view).getText());
        }
    }

    private void prepareView() {
        binding.btClockIn.setOnClickListener((view) -> {
            String value = binding.edCode.getEditText().getText().toString().trim();
            // Whitespace-only input counts as empty, so "  " shows this toast and starts no
            // thread.
            if (value.equals("")) {
                Toast.makeText(requireContext(), getResources().getString(R.string.dialog_clockinout_message_enterCorrectCode), Toast.LENGTH_SHORT).show();
            } else {
                // The lookups and the request are awaited on a background thread. What they show
                // is posted to the dialog's view, so it runs on the UI thread, and not at all once
                // the dialog is gone.
                new Thread(() -> {
                    try {
                        boolean result;
                        // Both repositories are built fresh from the application on each press.
                        ClerkRepo bo = new ClerkRepo(requireActivity().getApplication());
                        ClerkRepository clerkRepo = new ClerkRepository(requireActivity().getApplication());
                        // Waits on this thread until the local lookup finishes; a null result
                        // means no active clerk has this code.
                        com.zalvador.pos.localdata.models.Clerk localClerk = clerkRepo.getActiveByCode(value).get();
                        if (localClerk == null) {
                            // Throwing here routes to the generic catch below, which reports an
                            // incorrect code.
                            throw new Exception();
                        } else {
                            // The backoffice record is fetched to check the clerk's current
                            // status; a null record is treated as an incorrect code.
                            com.zalvador.pos.dataservices.backoffice.models.Clerk clerk = bo.GetClerk(ConfigurationManager.getConfig().getBranch().Id, localClerk.Random).get();
                            if (clerk == null) {
                                throw new Exception();
                            } else {
                                if (clerk.IsClockedIn) {
                                    // An already clocked-in clerk gets a toast, and returning ends
                                    // the thread without sending a request or a result.
                                    binding.getRoot().post(() -> Toast.makeText(requireContext(), getResources().getString(R.string.dialog_clockinout_message_alreadyClockedIn), Toast.LENGTH_SHORT).show());
                                    return;
                                }
                            }
                        }
                        // The call yields false when the backoffice does not accept the clock-in,
                        // which leads to the send-error toast rather than a result.
                        result = bo.ClockIn(ConfigurationManager.getConfig().getBranch().Id, localClerk.Random).get();
                        if (result) {
                            binding.getRoot().post(() -> sendResult(true));
                        } else {
                            binding.getRoot().post(() -> Toast.makeText(requireContext(), getResources().getString(R.string.dialog_clockinout_message_errorWhileSendToCloud), Toast.LENGTH_SHORT).show());
                        }
                    } catch (ExecutionException | InterruptedException e) {
                        // Failures of the blocking get calls land here and are reported as an
                        // error reading clerks; this catch comes before the generic one, so those
                        // exceptions never show the incorrect-code message.
                        e.printStackTrace();
                        binding.getRoot().post(() -> Toast.makeText(requireContext(), getResources().getString(R.string.dialog_clockinout_message_errorWhileReadClerks), Toast.LENGTH_SHORT).show());
                    } catch (Exception ex) {
                        // Reached by the explicit throws for a missing local or backoffice clerk,
                        // and by any other exception from the work above.
                        ex.printStackTrace();
                        binding.getRoot().post(() -> Toast.makeText(requireContext(), getResources().getString(R.string.dialog_clockinout_message_incorrectCode), Toast.LENGTH_SHORT).show());
                    }
                }).start();
            }
        });

        binding.btClockOut.setOnClickListener((view) -> {
            String value = binding.edCode.getEditText().getText().toString().trim();
            if (value.equals("")) {
                Toast.makeText(requireContext(), getResources().getString(R.string.dialog_clockinout_message_enterCorrectCode), Toast.LENGTH_SHORT).show();
            } else {
                // Awaited on a background thread, as for clock-in.
                new Thread(() -> {
                    try {
                        boolean result;
                        ClerkRepo bo = new ClerkRepo(requireActivity().getApplication());
                        ClerkRepository localRepo = new ClerkRepository(requireActivity().getApplication());
                        // Clock-out needs only the local match; unlike clock-in, it does not check
                        // the backoffice status first.
                        com.zalvador.pos.localdata.models.Clerk localClerk = localRepo.getActiveByCode(value).get();
                        if (localClerk == null) {
                            throw new Exception();
                        }
                        // A false result shows the send-error toast and keeps the dialog open, so
                        // the clerk can retry.
                        result = bo.ClockOut(ConfigurationManager.getConfig().getBranch().Id, localClerk.Random).get();
                        if (result) {
                            binding.getRoot().post(() -> sendResult(true));
                        } else {
                            binding.getRoot().post(() -> Toast.makeText(requireContext(), getResources().getString(R.string.dialog_clockinout_message_errorWhileSendToCloud), Toast.LENGTH_SHORT).show());
                        }
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                        binding.getRoot().post(() -> Toast.makeText(requireContext(), getResources().getString(R.string.dialog_clockinout_message_errorWhileReadClerks), Toast.LENGTH_SHORT).show());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        binding.getRoot().post(() -> Toast.makeText(requireContext(), getResources().getString(R.string.dialog_clockinout_message_incorrectCode), Toast.LENGTH_SHORT).show());
                    }
                }).start();
            }
        });

        // All digit keys and backspace share one handler, which tells them apart by their view
        // tag.
        binding.btOne.setOnClickListener(this::onNumKeysClick);
        binding.btTwo.setOnClickListener(this::onNumKeysClick);
        binding.btThree.setOnClickListener(this::onNumKeysClick);
        binding.btFour.setOnClickListener(this::onNumKeysClick);
        binding.btFive.setOnClickListener(this::onNumKeysClick);
        binding.btSix.setOnClickListener(this::onNumKeysClick);
        binding.btSeven.setOnClickListener(this::onNumKeysClick);
        binding.btEight.setOnClickListener(this::onNumKeysClick);
        binding.btNine.setOnClickListener(this::onNumKeysClick);
        binding.btZero.setOnClickListener(this::onNumKeysClick);
        binding.btBackSpace.setOnClickListener(this::onNumKeysClick);
    }
}
