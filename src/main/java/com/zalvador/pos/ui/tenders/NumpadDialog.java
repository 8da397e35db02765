/*
 * Numeric keypad dialog that builds a number as text in edNumber. When confirmed, it posts the
 * number as a float under NUMPAD_RESULT_KEY with request key NUMPAD_REQUEST_CODE on the parent
 * fragment manager. The constructor options are copied into the arguments and read back in
 * onCreate: button text, starting value, gravity, the zero, decimal-point and trash-can flags, and
 * the title. onViewCreated then sizes the window by orientation, fills in the title and starting
 * value, and wires the keys through prepareNumericView and then prepareActionsView, because the
 * second uses the decimal-point button found by the first. Done validates the entry, the trash can
 * posts 0, and cancel closes without posting anything.
 */
package com.zalvador.pos.ui.tenders;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvador.pos.R;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.NumberUtils;
import com.google.android.material.textview.MaterialTextView;

public class NumpadDialog extends BaseDialog {
    public static final String NUMPAD_RESULT_KEY = "NUMPAD_RESULT_KEY";
    public static final String NUMPAD_REQUEST_CODE = "1000";
    public static final String NUMPAD_REQUEST_TAG = "NUMPAD_REQUEST_TAG";

    /**
     * Starting value shown in the display. While it is non-null, the first key press clears the
     * display, so typing replaces the value rather than appending to it. If the dialog has no
     * arguments, it stays 0f.
     */
    Float initValue = 0f;
    String positiveButtonText = "OK";
    Button btOne;
    Button btTwo;
    Button btThree;
    Button btFour;
    Button btFive;
    Button btSix;
    Button btSeven;
    Button btEight;
    Button btNine;
    Button btZero;
    Button btDicemalPoint;
    Button btBackSpace;
    Button btTrashcan;
    Button btCancel;
    Button btDone;
    MaterialTextView edNumber;
    MaterialTextView tvTitle;
    /**
     * Window gravity, applied only in landscape. Null means bottom-center.
     */
    private Integer dialogGravity = null;
    /**
     * When false, Done refuses any value of 0 or less.
     */
    private boolean allowZero = false;
    private boolean allowDecimalPoint = true;
    private boolean showTrashCan = false;
    private String titleText = null;

    public NumpadDialog() {
        super();
    }

    /**
     * A blank or null positiveButtonText keeps the default "OK". These fields are also kept in the
     * arguments, so that onCreate can read them back when the fragment is recreated.
     */
    public NumpadDialog(String positiveButtonText, Float initValue, Integer dialogGravity, boolean allowZero, boolean allowDecimalPoint, boolean showTrashCan, String titleText) {
        if (positiveButtonText != null && !positiveButtonText.trim().equals(""))
            this.positiveButtonText = positiveButtonText;
        this.initValue = initValue;
        this.dialogGravity = dialogGravity;
        this.allowZero = allowZero;
        this.allowDecimalPoint = allowDecimalPoint;
        this.showTrashCan = showTrashCan;
        this.titleText = titleText;
        Bundle args = new Bundle();
        args.putString("positiveButtonText", this.positiveButtonText);
        // Float and Integer are stored as Serializable, so a null starting value or gravity
        // survives and can be told apart from a set one.
        args.putSerializable("initValue", initValue);
        args.putSerializable("dialogGravity", dialogGravity);
        args.putBoolean("allowZero", allowZero);
        args.putBoolean("allowDecimalPoint", allowDecimalPoint);
        args.putBoolean("showTrashCan", showTrashCan);
        args.putString("titleText", titleText);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Overwrites the fields with the stored copies. When the framework recreates the
            // dialog through the no-argument constructor, this is where the options come back.
            positiveButtonText = getArguments().getString("positiveButtonText");
            initValue = (Float) getArguments().getSerializable("initValue");
            dialogGravity = (Integer) getArguments().getSerializable("dialogGravity");
            allowZero = getArguments().getBoolean("allowZero");
            allowDecimalPoint = getArguments().getBoolean("allowDecimalPoint");
            showTrashCan = getArguments().getBoolean("showTrashCan");
            titleText = getArguments().getString("titleText");
        }
    }

    @SuppressWarnings("unused")
    public static NumpadDialog newInstance(String positiveButtonText, Float initValue, Integer dialogGravity, boolean allowZero, boolean allowDecimalPoint, boolean showTrashCan, String titleText) {
        return new NumpadDialog(positiveButtonText, initValue, dialogGravity, allowZero, allowDecimalPoint, showTrashCan, titleText);
    }

    private void prepareNumericView() {
        View.OnClickListener listener = view -> {
            // The first press after opening with a starting value wipes it: with an amount
            // prefilled, pressing 3 gives "3", while a first backspace just leaves the display
            // empty.
            if (this.initValue != null) {
                this.edNumber.setText("");
                this.initValue = null;
            }
            // Keys tagged "number_button" append their own label text. Only the backspace id
            // removes text.
            if (view.getTag() != null && view.getTag().equals("number_button")) {
                edNumber.append(((Button) view).getText());
            } else if (view.getId() == R.id.btBackSpace) {
                CharSequence charSequence = edNumber.getText();
                if (charSequence == null) {
                    return;
                }
                int length = charSequence.length();
                // Backspace on an empty display does nothing.
                if (length > 0) {
                    edNumber.setText(charSequence.subSequence(0, length - 1));
                }
            }
        };

        btOne = requireView().findViewById(R.id.btOne);
        btOne.setOnClickListener(listener);
        btTwo = requireView().findViewById(R.id.btTwo);
        btTwo.setOnClickListener(listener);
        btThree = requireView().findViewById(R.id.btThree);
        btThree.setOnClickListener(listener);
        btFour = requireView().findViewById(R.id.btFour);
        btFour.setOnClickListener(listener);
        btFive = requireView().findViewById(R.id.btFive);
        btFive.setOnClickListener(listener);
        btSix = requireView().findViewById(R.id.btSix);
        btSix.setOnClickListener(listener);
        btSeven = requireView().findViewById(R.id.btSeven);
        btSeven.setOnClickListener(listener);
        btEight = requireView().findViewById(R.id.btEight);
        btEight.setOnClickListener(listener);
        btNine = requireView().findViewById(R.id.btNine);
        btNine.setOnClickListener(listener);
        btZero = requireView().findViewById(R.id.btZero);
        btZero.setOnClickListener(listener);
        btDicemalPoint = requireView().findViewById(R.id.btDicemalPoint);
        btDicemalPoint.setOnClickListener(listener);
        btBackSpace = requireView().findViewById(R.id.btBackSpace);
        btBackSpace.setOnClickListener(listener);
    }

    private void prepareActionsView() {
        // Without decimals, the point key stays visible but disabled. When the trash can is shown,
        // the point key is hidden and the trash-can button takes its place.
        btDicemalPoint.setEnabled(allowDecimalPoint);
        btTrashcan = requireView().findViewById(R.id.btTrashcan);
        if (showTrashCan) {
            btDicemalPoint.setVisibility(View.GONE);
            btTrashcan.setVisibility(View.VISIBLE);
            // The trash can posts 0 whatever has been typed, bypassing the Done checks.
            btTrashcan.setOnClickListener(view -> {
                sendResult(true);
                dismiss();
            });
        }

        btDone = requireView().findViewById(R.id.btDone);
        btDone.setText(positiveButtonText);
        btCancel = requireView().findViewById(R.id.btCancel);

        btDone.setOnClickListener(view -> {
            // Three checks run before posting: empty text, text that does not parse as a float
            // (for example "1.2.3"), and, unless allowZero is set, a value of 0 or less. Each
            // shows the same toast and keeps the dialog open.
            if (edNumber.getText().toString().trim().equals("")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.dialog_NumPad_message_priceMoreThanZero), Toast.LENGTH_SHORT).show();
                return;
            }
            float enteredValue;
            try {
                enteredValue = Float.valueOf(edNumber.getText().toString());
            } catch (NumberFormatException e) {
                // e.g. only a decimal point was entered
                Toast.makeText(getActivity(), getResources().getString(R.string.dialog_NumPad_message_priceMoreThanZero), Toast.LENGTH_SHORT).show();
                return;
            }
            // For example, "0" or "0.0" parse to 0 and are refused when allowZero is false.
            if (enteredValue <= 0 && !allowZero) {
                Toast.makeText(getActivity(), getResources().getString(R.string.dialog_NumPad_message_priceMoreThanZero), Toast.LENGTH_SHORT).show();
                return;
            }
            sendResult(false);
            dismiss();
        });

        btCancel.setOnClickListener(view -> NumpadDialog.this.dismiss());
    }

    private void sendResult(boolean trashcanResult) {
        Bundle bundle = new Bundle();
        // The non-trash path parses edNumber again, relying on Done having already checked that
        // the text parses.
        if (trashcanResult)
            bundle.putFloat(NUMPAD_RESULT_KEY, 0f);
        else
            bundle.putFloat(NUMPAD_RESULT_KEY, Float.valueOf(edNumber.getText().toString()));

        // Listeners registered for "1000" on the parent fragment manager receive the value.
        getParentFragmentManager().setFragmentResult(NUMPAD_REQUEST_CODE, bundle);
        dismiss();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden, since input comes only from the on-screen keys.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return inflater.inflate(R.layout.dialog_numpad, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In portrait, both the window and the llNumPad layout fill the screen.
        if (getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
            requireDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams layoutParams = requireView().findViewById(R.id.llNumPad).getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            requireView().findViewById(R.id.llNumPad).setLayoutParams(layoutParams);

            WindowManager.LayoutParams wlp = requireDialog().getWindow().getAttributes();
            wlp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            requireDialog().getWindow().setAttributes(wlp);
        } else {
            int width = requireActivity().getResources().getDisplayMetrics().widthPixels;
            int height = requireActivity().getResources().getDisplayMetrics().heightPixels;

            // In landscape, the root is at least two thirds of the screen height, for example 720
            // px on a display 1080 px tall.
            requireView().findViewById(R.id.rootLayout).setMinimumHeight((int) (height / 1.5));

            if (dialogGravity != null)
                requireDialog().getWindow().setGravity(dialogGravity);
            else
                requireDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
            WindowManager.LayoutParams wlp = requireDialog().getWindow().getAttributes();
            wlp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            requireDialog().getWindow().setAttributes(wlp);
        }

        tvTitle = (MaterialTextView) requireView().findViewById(R.id.tvTitle);
        if (titleText == null || titleText.trim().equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(titleText);
        }

        edNumber = (MaterialTextView) requireView().findViewById(R.id.edNumber);
        // Without decimals, the starting value is truncated toward zero, so 12.7 shows as "12".
        if (initValue != null)
            edNumber.setText(allowDecimalPoint ? NumberUtils.ConvertAmountToString(initValue) : String.valueOf((int) (float) initValue));

        // edNumber is looked up above before the keys are wired, because every key and action
        // handler reads or writes it.
        prepareNumericView();
        prepareActionsView();

    }
}
