/*
 * Lets the user edit how one POS key looks: its background, text and border colors and its font
 * size. If a linked panel is passed, it also edits the key's text and that panel's row and column
 * counts. onViewCreated reads default colors from the theme, inflates the preview that matches the
 * key's kind and copies the key's values, or the defaults, into a ViewProp working copy. Color
 * pickers and the font picker change only that copy and repaint the swatches and the preview. save
 * copies changed fields back into the key, stores it locally, posts it to the cloud and may copy
 * the style to the Plu keys of the linked panel. sendResult then posts a fragment result and
 * dismisses the dialog.
 */
package com.zalvador.pos.ui.shared;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.DialogEditKeyBinding;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.localdata.models.Key;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.localdata.models.Panel;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.KeyRepository;
import com.zalvador.pos.repository.localdata.PluRepository;
import com.zalvador.pos.repository.onlinepos.PosKeysRepo;
import com.zalvador.pos.ui.backoffice.plu.PluFormDialog;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.shared.colorpicker.ColorPicker;
import com.zalvador.pos.utilities.ColorUtils;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.ViewsUtils;
import com.zalvador.pos.vectormaster.VectorMasterView;

import it.sephiroth.android.library.numberpicker.NumberPicker;

import java.util.Arrays;
import java.util.List;

/**
 * Every piece of editing state lives in instance fields that are filled in onViewCreated. None of
 * it is saved to the Bundle, so an instance built with the no-argument constructor has no key and
 * closes at once.
 */
public class EditKeyDialog extends BaseDialog {


    /**
     * Key under which sendResult posts its Bundle through the parent FragmentManager, so the
     * caller's listener must be registered with this same string.
     */
    public static final String EDIT_KEY_REQUEST_CODE = "31000";
    public static final String EDIT_KEY_REQUEST_TAG = "EDIT_KEY_REQUEST_TAG";
    public static final String EDIT_KEY_RESULT_KEY = "EDIT_KEY_RESULT_KEY";
    /**
     * Boolean in the result: true after the save path, false after Cancel.
     */
    public static final String EDIT_KEY_MODEL_RESULT_KEY = "EDIT_KEY_MODEL_RESULT_KEY";
    /**
     * Rows and columns are put in the result only when a linked panel was given. After Save they
     * hold the picker values written by canSave; after Cancel they hold the panel's original
     * values.
     */
    public static final String EDIT_KEY_ROWS_RESULT_KEY = "EDIT_KEY_ROWS_RESULT_KEY";
    public static final String EDIT_KEY_COLS_RESULT_KEY = "EDIT_KEY_COLS_RESULT_KEY";

    PosKeysRepo posKeysRepo;
    KeyRepository keyRepository;
    PluRepository pluRepository;
    /**
     * Carries the key together with its department or group, whose Name replaces a blank key text
     * both when the dialog is filled and when a change is detected.
     */
    KeyExtended keyExtended;
    /**
     * When this and keyExtended are both non-null, the text field and the row and column pickers
     * are shown, and canSave writes the pickers back into this object.
     */
    Panel linkPanel;
    /**
     * Theme defaults as hex strings, set in onViewCreated. save treats a field equal to its
     * default as unset and stores null for it.
     */
    String defBackColor;
    String defBorderColor;
    String defFontColor;
    int defFontSize;
    int newBackColor = 0;
    int newFontColor = 0;
    int newFontSize = 0;
    /**
     * Same object as keyExtended.key. save changes it in place before writing and sending it.
     */
    Key key;
    /**
     * Working copy of every edited value. Pickers write here; the stored key changes only inside
     * save.
     */
    ViewProp viewProp = new ViewProp();
    DialogEditKeyBinding binding;
    /**
     * Root of the inflated preview. A ViewStub inflates only once, so preparePreview must run
     * exactly once for each created view, and before updatePreview.
     */
    View previewKey;


    /**
     * Fragments need a public no-argument constructor to be recreated. This one leaves key null,
     * which onViewCreated handles by dismissing.
     */
    public EditKeyDialog() {

    }

    /**
     * keyExtended must be non-null because its key is read right away. linkPanel may be null, and
     * then the text and panel sections stay hidden.
     */
    public EditKeyDialog(KeyExtended keyExtended, Panel linkPanel) {
        this.keyExtended = keyExtended;
        this.key = keyExtended.key;
        this.linkPanel = linkPanel;
    }

    public static EditKeyDialog newInstance(KeyExtended keyExtended, Panel linkPanel) {
        return new EditKeyDialog(keyExtended, linkPanel);
    }

    /**
     * Picks one of three preview layouts, in the same order updatePreview tests: panel-linked key,
     * then Plu key, then any other key. In every layout the edit and delete buttons are hidden,
     * since the preview is display only.
     */
    private void preparePreview() {
        // The null check comes before the unboxed compare with 0; without it a key with no panel
        // link would throw. The same two-part test marks a panel-linked key all through this
        // class.
        if (key.linkPanelNumber != null && key.linkPanelNumber != 0) {
            binding.preview.getViewStub().setLayoutResource(R.layout.main_detail_keys_group_item);
            previewKey = binding.preview.getViewStub().inflate();
            previewKey.findViewById(R.id.btDeleteKey).setVisibility(View.GONE);
            previewKey.findViewById(R.id.btEditKey).setVisibility(View.GONE);
            // Only the panel-linked layout hides the price text. The Plu layout keeps it and
            // colors it in updatePreview.
            previewKey.findViewById(R.id.tvItemPrice).setVisibility(View.GONE);
        } else if (key.linkType == LinkType.Plu) {
            binding.preview.getViewStub().setLayoutResource(R.layout.main_detail_keys_item);
            previewKey = binding.preview.getViewStub().inflate();
            previewKey.findViewById(R.id.btDeleteKey).setVisibility(View.GONE);
            previewKey.findViewById(R.id.btEditKey).setVisibility(View.GONE);
        } else {
            binding.preview.getViewStub().setLayoutResource(R.layout.function_keys_item);
            previewKey = binding.preview.getViewStub().inflate();
            previewKey.findViewById(R.id.btDeleteKey).setVisibility(View.GONE);
            previewKey.findViewById(R.id.btEditKey).setVisibility(View.GONE);
        }
    }

    /**
     * Paints the preview from viewProp. Its branches must match the layout chosen in
     * preparePreview, because each branch looks up view ids that belong to that layout.
     */
    private void updatePreview() {
        if (key.linkPanelNumber != null && key.linkPanelNumber != 0) {
            // Panel-linked keys are drawn as a vector with named paths in three levels. Each
            // level's border and background path takes the matching viewProp color.
            VectorMasterView iv = previewKey.findViewById(R.id.imageView);

            iv.getPathModelByName("borderLevel3").setFillColor(ColorUtils.toIntColor(viewProp.borderColor3));
            iv.getPathModelByName("borderLevel2").setFillColor(ColorUtils.toIntColor(viewProp.borderColor2));
            iv.getPathModelByName("borderLevel1").setFillColor(ColorUtils.toIntColor(viewProp.borderColor));

            iv.getPathModelByName("backgroundLevel3").setFillColor(ColorUtils.toIntColor(viewProp.backColor3));
            iv.getPathModelByName("backgroundLevel2").setFillColor(ColorUtils.toIntColor(viewProp.backColor2));
            iv.getPathModelByName("backgroundLevel1").setFillColor(ColorUtils.toIntColor(viewProp.backColor));

            // Changing path fill colors does not redraw the vector by itself, so the view is
            // invalidated once after all six paths are set.
            iv.invalidate();
            ((TextView) previewKey.findViewById(R.id.tvItemName)).setTextColor(ColorUtils.toIntColor(viewProp.foreColor));
            ((TextView) previewKey.findViewById(R.id.tvItemName)).setTextSize(TypedValue.COMPLEX_UNIT_SP, viewProp.fontSize);
        } else if (key.linkType == LinkType.Plu) {
            previewKey.findViewById(R.id.backgroundLayout).setBackgroundColor(ColorUtils.toIntColor(viewProp.backColor));
            ((TextView) previewKey.findViewById(R.id.tvItemName)).setTextColor(ColorUtils.toIntColor(viewProp.foreColor));
            ((TextView) previewKey.findViewById(R.id.tvItemPrice)).setTextColor(ColorUtils.toIntColor(viewProp.foreColor));
            ((TextView) previewKey.findViewById(R.id.tvItemName)).setTextSize(TypedValue.COMPLEX_UNIT_SP, viewProp.fontSize);
        } else {
            previewKey.findViewById(R.id.backgroundLayout).setBackgroundColor(ColorUtils.toIntColor(viewProp.backColor));
            ((TextView) previewKey.findViewById(R.id.tvItemName)).setTextColor(ColorUtils.toIntColor(viewProp.foreColor));
            ((TextView) previewKey.findViewById(R.id.tvItemName)).setTextSize(TypedValue.COMPLEX_UNIT_SP, viewProp.fontSize);
        }
    }

    /**
     * Repaints the swatch buttons and the font picker from viewProp. The second and third levels
     * and the border swatches are set only for panel-linked keys, the only case in which
     * onViewCreated shows them.
     */
    private void updateView() {
        binding.btBackgroundColor.setBackgroundColor(ColorUtils.toIntColor(viewProp.backColor));
        binding.btForeColor.setBackgroundColor(ColorUtils.toIntColor(viewProp.foreColor));
        binding.npFontSize.setProgress(viewProp.fontSize);

        if (key.linkPanelNumber != null && key.linkPanelNumber != 0) {
            binding.btBackgroundColor2.setBackgroundColor(ColorUtils.toIntColor(viewProp.backColor2));
            binding.btBackgroundColor3.setBackgroundColor(ColorUtils.toIntColor(viewProp.backColor3));
            binding.btBorderColor.setBackgroundColor(ColorUtils.toIntColor(viewProp.borderColor));
            binding.btBorderColor2.setBackgroundColor(ColorUtils.toIntColor(viewProp.borderColor2));
            binding.btBorderColor3.setBackgroundColor(ColorUtils.toIntColor(viewProp.borderColor3));
        }

    }

    /**
     * Copies each stored value into viewProp, or its default when the stored value is unset: null
     * for colors, 0 for font size. For example, a key whose backColor1 is null starts with
     * defBackColor. Levels 2 and 3 fall back to the level 1 defaults, defBackColor and
     * defBorderColor.
     */
    private void fillView() {
        if (key != null) {
            if (key.backColor1 != null) {
                viewProp.backColor = key.backColor1;
            } else {
                viewProp.backColor = defBackColor;
            }

            if (key.fontColor != null) {
                viewProp.foreColor = key.fontColor;
            } else {
                viewProp.foreColor = defFontColor;
            }

            if (key.fontSize1 != 0) {
                viewProp.fontSize = key.fontSize1;
            } else {
                viewProp.fontSize = defFontSize;
            }

            if (key.borderColor1 != null) {
                viewProp.borderColor = key.borderColor1;
            } else {
                viewProp.borderColor = defBorderColor;
            }

            if (key.borderColor2 != null) {
                viewProp.borderColor2 = key.borderColor2;
            } else {
                viewProp.borderColor2 = defBorderColor;
            }

            if (key.borderColor3 != null) {
                viewProp.borderColor3 = key.borderColor3;
            } else {
                viewProp.borderColor3 = defBorderColor;
            }

            if (key.backColor2 != null) {
                viewProp.backColor2 = key.backColor2;
            } else {
                viewProp.backColor2 = defBackColor;
            }

            if (key.backColor3 != null) {
                viewProp.backColor3 = key.backColor3;
            } else {
                viewProp.backColor3 = defBackColor;
            }

            // Swatches are refreshed before the preview; both read viewProp only, and the preview
            // needs previewKey from preparePreview.
            updateView();
            updatePreview();
        }


        // The text and panel sections need both the extended key and the panel. Otherwise they are
        // hidden and canSave skips its checks.
        if (keyExtended != null && linkPanel != null) {
            binding.cvKeyText.setVisibility(View.VISIBLE);
            binding.cvLinkPanel.setVisibility(View.VISIBLE);

            // A blank or whitespace-only text is shown as the department or group name, depending
            // on the link type. Other link types show the stored value as it is.
            String keyText = keyExtended.key.text;
            if (keyText == null || keyText.trim().equals("")) {
                if (keyExtended.key.linkType == LinkType.Department) {
                    keyText = keyExtended.department.Name;
                } else if (keyExtended.key.linkType == LinkType.Group) {
                    keyText = keyExtended.group.Name;
                }
            }
            binding.edKeyText.getEditText().setText(keyText);

            // Panels linked from a Group key are limited to 0 to 2 columns on the picker. Other
            // types keep the layout's own range.
            if (keyExtended.key.linkType == LinkType.Group) {
                binding.npLinkPanelColumns.setMaxValue(2);
                binding.npLinkPanelColumns.setMinValue(0);
            }

            binding.npLinkPanelRows.setProgress(linkPanel.rows);
            binding.npLinkPanelColumns.setProgress(linkPanel.columns);
        } else {
            binding.cvKeyText.setVisibility(View.GONE);
            binding.cvLinkPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false and shows a toast when the text field is blank after trimming. On success it
     * also writes the picker rows and columns into linkPanel, which is how they reach sendResult.
     * Nothing here stores or sends the panel itself.
     */
    private boolean canSave() {
        if (keyExtended != null && linkPanel != null) {
            if (binding.edKeyText.getEditText().getText().toString().trim().equals("")) {
                Toast.makeText(getContext(), getResources().getString(R.string.fragment_PluKeys_EditPanelDialog_message_emptyTitle), Toast.LENGTH_SHORT).show();
                return false;
            }
            linkPanel.rows = binding.npLinkPanelRows.getProgress();
            linkPanel.columns = binding.npLinkPanelColumns.getProgress();
        }

        return true;
    }

    private void save() {
        if (!canSave()) return;

        if (key != null) {

            // Appearance changes and text changes are tracked apart, because only appearance
            // changes lead to the prompt about copying the style to Plu keys.
            boolean modified = false;
            boolean textChanged = false;

            if (keyExtended != null && linkPanel != null) {
                // Rebuilds the same fallback text fillView showed. For example, a blank text on a
                // Group named "Drinks" shows "Drinks"; if the user leaves it as it is, the compare
                // matches and the stored text stays blank.
                String keyText = keyExtended.key.text;
                if (keyExtended.key.text == null || keyExtended.key.text.trim().equals("")) {
                    if (keyExtended.key.linkType == LinkType.Department) {
                        keyText = keyExtended.department.Name;
                    } else if (keyExtended.key.linkType == LinkType.Group) {
                        keyText = keyExtended.group.Name;
                    }
                }
                // The trimmed input is compared with untrimmed stored text. A changed text is
                // copied into key, which is then stored and sent.
                if (!binding.edKeyText.getEditText().getText().toString().trim().equals(keyText)) {
                    key.text = binding.edKeyText.getEditText().getText().toString().trim();
                    textChanged = true;
                }
            }

            // Writes only when the value differs from the stored one and is not the default
            // already stored as null. Stored null with the default chosen: skipped. Stored color
            // with the default chosen: becomes null. Stored null with another color chosen: that
            // color is stored.
            if (!viewProp.backColor.equals(key.backColor1) && (!viewProp.backColor.equals(defBackColor) || key.backColor1 != null)) {
                if (viewProp.backColor.equals(defBackColor)) {
                    key.backColor1 = null;
                } else {
                    key.backColor1 = viewProp.backColor;
                }
                modified = true;
            }

            // Same three-case rule as the background color, here for the text color against
            // defFontColor.
            if (!viewProp.foreColor.equals(key.fontColor) && (!viewProp.foreColor.equals(defFontColor) || key.fontColor != null)) {
                if (viewProp.foreColor.equals(defFontColor)) {
                    key.fontColor = null;
                } else {
                    key.fontColor = viewProp.foreColor;
                }

                modified = true;
            }


            // Font size uses 0 as its unset value, as fillView reads it, so the test compares with
            // 0 where the colors compare with null. Choosing the default writes the literal 18,
            // the same number onViewCreated gives defFontSize.
            if (viewProp.fontSize != key.fontSize1 && (viewProp.fontSize != defFontSize || key.fontSize1 != 0)) {
                if (viewProp.fontSize == defFontSize) {
                    key.fontSize1 = 18;
                } else {
                    key.fontSize1 = viewProp.fontSize;
                }

                modified = true;
            }

            // The second and third background levels and all three border levels are compared only
            // for panel-linked keys. For other keys those fields are never shown or changed, so
            // they are left as stored.
            if (key.linkPanelNumber != null && key.linkPanelNumber != 0) {
                if (!viewProp.backColor2.equals(key.backColor2) && (!viewProp.backColor2.equals(defBackColor) || key.backColor2 != null)) {
                    if (viewProp.backColor2.equals(defBackColor)) {
                        key.backColor2 = null;
                    } else {
                        key.backColor2 = viewProp.backColor2;
                    }
                    modified = true;
                }

                if (!viewProp.backColor3.equals(key.backColor3) && (!viewProp.backColor3.equals(defBackColor) || key.backColor3 != null)) {
                    if (viewProp.backColor3.equals(defBackColor)) {
                        key.backColor3 = null;
                    } else {
                        key.backColor3 = viewProp.backColor3;
                    }
                    modified = true;
                }

                if (!viewProp.borderColor.equals(key.borderColor1) && (!viewProp.borderColor.equals(defBorderColor) || key.borderColor1 != null)) {
                    if (viewProp.borderColor.equals(defBorderColor)) {
                        key.borderColor1 = null;
                    } else {
                        key.borderColor1 = viewProp.borderColor;
                    }
                    modified = true;
                }


                if (!viewProp.borderColor2.equals(key.borderColor2) && (!viewProp.borderColor2.equals(defBorderColor) || key.borderColor2 != null)) {
                    if (viewProp.borderColor2.equals(defBorderColor)) {
                        key.borderColor2 = null;
                    } else {
                        key.borderColor2 = viewProp.borderColor2;
                    }

                    modified = true;
                }

                if (!viewProp.borderColor3.equals(key.borderColor3) && (!viewProp.borderColor3.equals(defBorderColor) || key.borderColor3 != null)) {
                    if (viewProp.borderColor3.equals(defBorderColor)) {
                        key.borderColor3 = null;
                    } else {
                        key.borderColor3 = viewProp.borderColor3;
                    }
                    modified = true;
                }

            }

            // When nothing changed, no write or post happens, but the result is still sent as true
            // below.
            if (modified || textChanged) {
                try {
                    // The local update is awaited with get() before the key is posted through
                    // sendKey.
                    keyRepository.updateItem(key).get();
                    sendKey(key);
                    // The prompt appears only for panel-linked keys whose appearance changed; a
                    // change to the text alone never asks.
                    if (key.linkPanelNumber != null && key.linkPanelNumber != 0 && modified) {
                        new AlertDialog.Builder(getContext())
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle(getResources().getString(R.string.dialog_EditKey_ConfirmApplyDialog_title))
                                .setMessage(getResources().getString(R.string.dialog_EditKey_ConfirmApplyDialog_message))
                                .setPositiveButton(getResources().getString(R.string.global_yes), (dialog, whichButton) -> {
                                    try {
                                        // Loads the keys of the linked panel whose link type is
                                        // Plu. Each gets this key's level 1 background, font color
                                        // and font size, is stored and is posted. The loop
                                        // variable shadows the field, which is why the source
                                        // values are read through this.key.
                                        List<Key> keysFound = keyRepository.getPanelKeysByRelatedType(this.key.linkPanelNumber, LinkType.Plu).get();
                                        if (keysFound != null && keysFound.size() > 0) {
                                            for (Key key : keysFound) {
                                                key.backColor1 = this.key.backColor1;
                                                key.fontColor = this.key.fontColor;
                                                key.fontSize1 = this.key.fontSize1;
                                                keyRepository.updateItem(key).get();
                                                sendKey(key);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.getStackTrace();
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.global_no), null)
                                .show();
                    }
                } catch (Exception ex) {
                    ex.getStackTrace();
                }

            }
        }

        // AlertDialog.show() returns at once, so this result is posted and the dialog dismissed
        // before the user answers the copy prompt. The prompt's handler then works from this
        // instance's fields.
        sendResult(true);
    }

    /**
     * After confirmation every viewProp value is set to its default and save runs. save then
     * clears the stored fields, dismisses the dialog and posts true, provided canSave passes.
     */
    private void resetToDefault() {
        new AlertDialog.Builder(requireContext())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getResources().getString(R.string.dialog_EditKey_ConfirmResetDefaultDialog_title))
                .setMessage(getResources().getString(R.string.dialog_EditKey_ConfirmResetDefaultDialog_message))
                .setPositiveButton(getResources().getString(R.string.global_yes), (dialog, whichButton) -> {
                    // save() treats default values as "unset" and clears the key's fields
                    viewProp.backColor = defBackColor;
                    viewProp.backColor2 = defBackColor;
                    viewProp.backColor3 = defBackColor;
                    viewProp.borderColor = defBorderColor;
                    viewProp.borderColor2 = defBorderColor;
                    viewProp.borderColor3 = defBorderColor;
                    viewProp.fontSize = defFontSize;
                    viewProp.fontSize2 = 0;
                    viewProp.foreColor = defFontColor;
                    save();
                })
                .setNegativeButton(getResources().getString(R.string.global_no), null)
                .show();
    }

    /**
     * Sends the outcome and closes the dialog; every path that leaves the dialog goes through
     * here. The rows and columns come from linkPanel as it is right now.
     */
    private void sendResult(boolean modelResult) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EDIT_KEY_MODEL_RESULT_KEY, modelResult);

        if (linkPanel != null) {
            bundle.putInt(EDIT_KEY_ROWS_RESULT_KEY, linkPanel.rows);
            bundle.putInt(EDIT_KEY_COLS_RESULT_KEY, linkPanel.columns);
        }
        getParentFragmentManager().setFragmentResult(EDIT_KEY_REQUEST_CODE, bundle);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_edit_key, container, false);
        // Resizes the dialog window when the soft keyboard opens, so the text field stays visible.
        // It depends on the dialog already existing here.
        this.requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An instance without a key, such as one rebuilt by the framework through the no-argument
        // constructor, is closed before any code reads the key.
        if (key == null) {
            dismiss();
            return;
        }
        // In portrait the window takes about 91% of each screen side; for example 1080 by 1920
        // pixels gives 981 by 1745. In landscape it takes half the width and the height divided by
        // 1.2; for example 1920 by 1080 gives 960 by 900.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 1.1);
            int height = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels / 1.1);
            requireDialog().getWindow().setLayout(width, height);
        } else {
            int width = requireActivity().getResources().getDisplayMetrics().widthPixels / 2;
            int height = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels / 1.2);
            requireDialog().getWindow().setLayout(width, height);
        }

        // Keeps the soft keyboard hidden on the host activity's window while the dialog opens.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Repositories are created here, so save, sendKey and the Plu lookup work only after the
        // view has been created.
        posKeysRepo = new PosKeysRepo(requireActivity().getApplication());
        keyRepository = new KeyRepository(requireActivity().getApplication());
        pluRepository = new PluRepository(requireActivity().getApplication());
        // Theme colors are turned into hex strings, the same form the pickers store, so save can
        // find defaults with a string equals. The border default comes from a different attribute,
        // read with getAttributeValue.
        defBorderColor = ColorUtils.toHexString(Misctool.getAttributeValue(requireContext(), R.attr.posPageBarItemBackgroundSelectedColor));
        defBackColor = ColorUtils.toHexString(Misctool.getColorFromAttr(requireContext(), R.attr.functionKeysBackgroundColor));
        defFontColor = ColorUtils.toHexString(Misctool.getColorFromAttr(requireContext(), R.attr.functionKeysFontColor));
        defFontSize = 18;
        // Order matters: the defaults must exist before fillView uses them as fallbacks, and
        // preparePreview must inflate previewKey before fillView calls updatePreview.
        preparePreview();
        fillView();


        // Only panel-linked keys show the extra background levels and the border swatches, which
        // matches updateView, updatePreview and save.
        if (key.linkPanelNumber != null && key.linkPanelNumber != 0) {
            binding.cvBackgroundColor2.setVisibility(View.VISIBLE);
            binding.cvBackgroundColor3.setVisibility(View.VISIBLE);
            binding.cvBorderColor.setVisibility(View.VISIBLE);
            binding.cvBorderColor2.setVisibility(View.VISIBLE);
            binding.cvBorderColor3.setVisibility(View.VISIBLE);

            // Each color button opens a five-column picker set to the current working color, or
            // the stored one when the working color is null. A choice updates only viewProp and
            // repaints.
            binding.btBackgroundColor2.setOnClickListener(v -> {
                new ColorPicker(requireActivity())
                        .setDefaultColorButton(ColorUtils.toIntColor(viewProp.backColor2 == null ? key.backColor2 : viewProp.backColor2))
                        .setColumns(5)
                        .setRoundColorButton(true)
                        .setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
                            @Override
                            public void setOnFastChooseColorListener(int position, int color) {
                                // The chosen int color is stored as a hex string, the form save
                                // compares against the defaults.
                                viewProp.backColor2 = ColorUtils.toHexString(color);
                                updateView();
                                updatePreview();
                            }

                            // Cancelling the picker leaves the working value unchanged.
                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
            });
            // Third background level, with the same picker flow as level 2.
            binding.btBackgroundColor3.setOnClickListener(v -> {
                new ColorPicker(requireActivity())
                        .setDefaultColorButton(ColorUtils.toIntColor(viewProp.backColor3 == null ? key.backColor3 : viewProp.backColor3))
                        .setColumns(5)
                        .setRoundColorButton(true)
                        .setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
                            @Override
                            public void setOnFastChooseColorListener(int position, int color) {
                                viewProp.backColor3 = ColorUtils.toHexString(color);
                                updateView();
                                updatePreview();
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
            });

            // Level 1 border; fillView's fallback for it is defBorderColor.
            binding.btBorderColor.setOnClickListener(v -> {
                new ColorPicker(requireActivity())
                        .setDefaultColorButton(ColorUtils.toIntColor(viewProp.borderColor == null ? key.borderColor1 : viewProp.borderColor))
                        .setColumns(5)
                        .setRoundColorButton(true)
                        .setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
                            @Override
                            public void setOnFastChooseColorListener(int position, int color) {
                                viewProp.borderColor = ColorUtils.toHexString(color);
                                updateView();
                                updatePreview();
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
            });
            // Level 2 border; when it equals defBorderColor, save stores null.
            binding.btBorderColor2.setOnClickListener(v -> {
                new ColorPicker(requireActivity())
                        .setDefaultColorButton(ColorUtils.toIntColor(viewProp.borderColor2 == null ? key.borderColor2 : viewProp.borderColor2))
                        .setColumns(5)
                        .setRoundColorButton(true)
                        .setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
                            @Override
                            public void setOnFastChooseColorListener(int position, int color) {
                                viewProp.borderColor2 = ColorUtils.toHexString(color);
                                updateView();
                                updatePreview();
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
            });
            // Level 3 border, the outermost path painted in updatePreview.
            binding.btBorderColor3.setOnClickListener(v -> {
                new ColorPicker(requireActivity())
                        .setDefaultColorButton(ColorUtils.toIntColor(viewProp.borderColor3 == null ? key.borderColor3 : viewProp.borderColor3))
                        .setColumns(5)
                        .setRoundColorButton(true)
                        .setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
                            @Override
                            public void setOnFastChooseColorListener(int position, int color) {
                                viewProp.borderColor3 = ColorUtils.toHexString(color);
                                updateView();
                                updatePreview();
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
            });
        }

        // The level 1 background applies to every kind of key and colors the preview's
        // backgroundLayout or vector path.
        binding.btBackgroundColor.setOnClickListener(v -> {
            new ColorPicker(requireActivity())
                    .setDefaultColorButton(ColorUtils.toIntColor(viewProp.backColor == null ? key.backColor1 : viewProp.backColor))
                    .setColumns(5)
                    .setRoundColorButton(true)
                    .setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
                        @Override
                        public void setOnFastChooseColorListener(int position, int color) {
                            viewProp.backColor = ColorUtils.toHexString(color);
                            updateView();
                            updatePreview();
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .show();
        });

        // The text color paints the name text, and the price text too for Plu keys.
        binding.btForeColor.setOnClickListener(v -> {
            new ColorPicker(requireActivity())
                    .setDefaultColorButton(ColorUtils.toIntColor(viewProp.foreColor == null ? key.fontColor : viewProp.foreColor))
                    .setColumns(5)
                    .setRoundColorButton(true)
                    .setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
                        @Override
                        public void setOnFastChooseColorListener(int position, int color) {
                            viewProp.foreColor = ColorUtils.toHexString(color);
                            updateView();
                            updatePreview();
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .show();
        });

        // Each change to the font size updates viewProp and redraws. The size is used in sp units
        // for the preview text.
        binding.npFontSize.setNumberPickerChangeListener(new NumberPicker.OnNumberPickerChangeListener() {
            @Override
            public void onProgressChanged(NumberPicker picker, int progress, boolean fromUser) {
                viewProp.fontSize = picker.getProgress();
                updateView();
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(NumberPicker picker) {

            }

            @Override
            public void onStopTrackingTouch(NumberPicker picker) {

            }
        });

        // Cancel posts false and throws away viewProp; the key is never changed outside save.
        binding.btCancel.setOnClickListener(v -> {
            sendResult(false);
        });
        binding.btSave.setOnClickListener(v -> {
            save();
        });
        binding.btResetToDefault.setOnClickListener(v -> {
            resetToDefault();
        });

        // The Edit Plu button is visible only for keys linked to a Plu, and the click handler
        // checks the link type again.
        if (key.linkType != LinkType.Plu) {
            binding.btEditPlu.setVisibility(View.GONE);
        } else {
            binding.btEditPlu.setVisibility(View.VISIBLE);
        }

        binding.btEditPlu.setOnClickListener(v -> {
            if (key.linkType != LinkType.Plu) return;

            Plu plu;
            try {
                // Looks up the Plu by the key's linkId. If the lookup throws or finds nothing, the
                // click does nothing.
                plu = pluRepository.FindById(key.linkId);
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }

            if (plu == null) return;

            showFormDialog(plu);
        });
    }

    /**
     * Serializes the item to JSON and opens PluFormDialog with it as its single String argument.
     * The result handler is empty, so this dialog does not refresh after the Plu form closes.
     */
    protected void showFormDialog(Plu item) {
        String jsonItem = item != null ? EntityHelper.toJson(item) : null;

        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                this,
                "PLU_FORM_REQUEST_TAG",
                "99000",
                PluFormDialog.class,
                Arrays.asList(new Class[]{String.class}),
                Arrays.asList(new Object[]{jsonItem}),
                (requestKey, result) -> {


                });
    }




    /**
     * Turns the local panel into its cloud model and posts it under the register's default layout
     * number. Both callbacks are empty, so neither success nor failure changes anything here.
     */
    public void sendPanel(Panel localPanel) {
        com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel panel = Panel.ToCloud(localPanel);
        posKeysRepo.PostPanel(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber,
                panel, new SingleItemOfDataCallback<com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel>() {
                    @Override
                    public void onSuccess(com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel item) {

                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * Deletes the panel on the cloud side by its number under the register's default layout.
     */
    public void deletePanel(Panel localPanel) {
        posKeysRepo.DeletePanel(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber,
                localPanel.number, new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean item) {

                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * Posts one key in its cloud form under the register's default layout number. save calls this
     * for the edited key and for each Plu key the style is copied to.
     */
    public void sendKey(Key localKey) {
        com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key key = Key.ToCloud(localKey);
        posKeysRepo.PostKey(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber,
                key, new SingleItemOfDataCallback<com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key>() {
                    @Override
                    public void onSuccess(com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key item) {

                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * A key is deleted on the cloud side by its panel number and position, not by a single id.
     */
    public void deleteKey(Key localKey) {
        posKeysRepo.DeleteKey(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber,
                localKey.panelNumber, localKey.position, new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean item) {

                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * Mutable holder for the values being edited. The colors are hex strings in the form
     * ColorUtils.toHexString produces, and fontSize is in sp.
     */
    private static class ViewProp {
        public String foreColor;
        public String borderColor2;
        public String backColor;
        public String borderColor;
        public String backColor2;
        public String backColor3;
        public String borderColor3;
        public int fontSize;
        public int fontSize2;
    }
}
