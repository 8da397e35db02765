/*
 * Shows an on-screen number pad where a clerk types a code, then tells the parent fragment manager
 * whether the active clerk with that code is a manager. Digit buttons append their own label to
 * the code field, and the button tagged "-1" deletes the last character. On login, ClerkRepository
 * looks the clerk up and sendResult posts a Bundle under REQUEST_CODE, then closes the dialog. The
 * Bundle holds the manager flag under MODEL_RESULT_KEY and the clerk as JSON under RESULT_KEY.
 * binding is set in onCreateView, and prepareView runs only after that in onViewCreated.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.ClerkLoginPadDialogBinding;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.repository.localdata.ClerkRepository;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.EntityHelper;

import java.util.concurrent.ExecutionException;

public class ClerkLoginPadDialog extends BaseDialog {
    public static final String MODEL_RESULT_KEY = "CLERK_LOGIN_PAD_MODEL_RESULT_KEY";
    public static final String RESULT_KEY = "CLERK_LOGIN_PAD_RESULT_KEY";
    /**
     * Used as the fragment-result request key, so the parent's listener must be registered with
     * this same string.
     */
    public static final String REQUEST_CODE = "100";
    public static final String REQUEST_TAG = "CLERK_LOGIN_PAD_REQUEST_TAG";

    ClerkLoginPadDialogBinding binding = null;

    public static ClerkLoginPadDialog newInstance() {
        return new ClerkLoginPadDialog();
    }

    /**
     * The result is posted before dismiss, so the parent gets it even as the dialog closes; a
     * false result still carries the clerk's JSON.
     */
    private void sendResult(boolean result, Clerk clerk) {
        Bundle b = new Bundle();
        b.putBoolean(MODEL_RESULT_KEY, result);//return model result
        b.putString(RESULT_KEY, EntityHelper.toJson(clerk));//return the clerk as json
        getParentFragmentManager().setFragmentResult(REQUEST_CODE, b);
        dismiss();
    }

    /**
     * Views with no tag are ignored, and tag "-1" means backspace. Any other tagged view is cast
     * to Button and its label is appended, so only Buttons may carry other tags. For example, "12"
     * followed by backspace gives "1", and backspace on an empty field does nothing.
     */
    private void onNumKeysClick(View view) {
        if (view.getTag() == null)
            return;

        if (view.getTag().equals("-1")) {
            Editable text = binding.edCode.getEditText().getText();
            int textLength = text.length();
            if (textLength > 0) {
                text.delete(textLength - 1, textLength);
            }
        } else
            binding.edCode.getEditText().append(((Button) view).getText());
    }

    private void prepareView() {
        binding.btLogin.setOnClickListener(view -> {
            // Surrounding spaces are trimmed, and an empty code shows a toast without querying the
            // repository.
            String code = binding.edCode.getEditText().getText().toString().trim();
            if (code.equals("")) {
                String message = getResources().getString(R.string.dialog_clerkLoginPad_message_enterManagerCode);
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                ClerkRepository clerkRepository = new ClerkRepository(requireActivity().getApplication());
                // get() blocks the click handler until the repository future completes.
                Clerk model = clerkRepository.getActiveByCode(code).get();
                // A missing clerk is thrown into the generic catch below, which shows the
                // incorrect-code message.
                if(model == null)
                    throw new Exception();
                // A non-manager gets a warning toast but still falls through to sendResult(false,
                // model), so the dialog closes either way.
                if(!model.IsManager){
                    String message = getResources().getString(R.string.dialog_clerkLoginPad_message_doNotHaveManagerPermissions);
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                }
                sendResult(model.IsManager, model);

            } catch (ExecutionException | InterruptedException e) {
                // These two exceptions come from get() and mean the clerk read failed, which is
                // reported apart from a wrong code.
                e.printStackTrace();
                String message = getResources().getString(R.string.dialog_clerkLoginPad_message_errorWhileReadClerks);
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                String message = getResources().getString(R.string.dialog_clerkLoginPad_message_incorrectCode);
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
            }
        });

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.clerk_login_pad_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is half the screen width and two thirds of its height; on a 1080x1920 display
        // that gives 540 x 1280.
        int cWidth = requireActivity().getResources().getDisplayMetrics().widthPixels;
        int width = cWidth / 2;
        int cHeight = requireActivity().getResources().getDisplayMetrics().heightPixels;
        int height = (int) (cHeight/1.5);

        requireDialog().getWindow().setLayout(width, height);
        //Keep the soft keyboard hidden; the code is entered with the pad buttons
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        prepareView();
    }
}
