/*
 * Shows the point-of-sale key panels as three linked levels: a top strip of master tabs, a side
 * area and a detail grid of keys. The side area is either a second tab strip or a grid, chosen by
 * the departmentsAsTabs setting. Tapping a tab or key calls setCurrentMaster, setCurrentSide or
 * setCurrentDetail on the fragment-scoped KeysViewModel. The view model then publishes master,
 * side and detail lists, and the three observers rebuild tabs, weights and grid spans from them.
 * Edit mode turns on the adapters' edit controls, the add buttons and drag reordering, and each
 * drop saves the new key order through the view model. A main-thread timer checks PLU sale
 * schedules once a minute and switches keys between enabled and disabled.
 */
package com.zalvador.pos.ui.shared;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.KeysSelectionDialog;
import com.zalvador.pos.R;
import com.zalvador.pos.adapters.MainDetailKeysAdapter;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.FragmentPluKeysBinding;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.TargetContainerType;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.localdata.models.Panel;
import com.zalvador.pos.ui.base.BaseFragment;
import com.zalvador.pos.ui.shared.viewmodels.KeysViewModel;
import com.zalvador.pos.utilities.ColorUtils;
import com.zalvador.pos.utilities.Misctool;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import java.util.Collections;
import java.util.List;

public class PluKeysFragment extends BaseFragment {

    /**
     * Bound to the main looper, so the schedule check below runs on the UI thread and can change
     * adapter items and their rows directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Walks every item in the detail adapter. A PLU key with a schedule is disabled exactly when
     * canSellProduct("pos") returns false. A PLU key without a schedule, and any key of another
     * link type, is set enabled. Only the detail list is checked; side keys are not touched here.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Holds the flag from before this pass so the code can tell whether the schedule
                // check actually flipped it.
                boolean isDisabled;
                for (int i = 0; i < adDetailKeys.getItems().size(); i++) {
                    KeyExtended key = adDetailKeys.getItems().get(i);
                        switch (key.key.linkType) {
                            case Plu:

                                isDisabled = key.key.IsDisabled;
                                // PLU keys whose product details are not loaded are skipped, so
                                // their IsDisabled flag keeps whatever value it had.
                                if (key.pluExtended == null)
                                    continue;
                                if(key.pluExtended.plu.Schedule != null)
                                {
                                    boolean canSellProduct = key.pluExtended.plu.Schedule.canSellProduct("pos");
                                    key.key.IsDisabled = !canSellProduct;

                                    // Only rows whose flag changed are redrawn. For example, if
                                    // key 3 becomes unsellable at a schedule boundary, only
                                    // position 3 is notified, not the whole list.
                                    if(isDisabled != key.key.IsDisabled) {
                                        // A copy of the loop index is needed because the lambda
                                        // below may only capture effectively final locals.
                                        int finalI = i;
                                        // The notification is queued on the list's message queue
                                        // instead of being called inline, so it runs after this
                                        // loop has finished updating every item.
                                        binding.rvDetailKeys.post(() -> {
                                            adDetailKeys.notifyItemChanged(finalI);
                                        });
                                    }
                                }
                                else {
                                    key.key.IsDisabled = false;
                                }

                                break;
                            // Keys that link to departments, groups, panels or anything else
                            // besides a PLU can never be disabled by a schedule.
                            default:
                                key.key.IsDisabled = false;
                        }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally { //this makes sure the runnable runs again every minute, even if an exception occurred
                // The finally block reposts the runnable for 1000 * 60 = 60,000 ms later, whether
                // or not the pass above threw.
                handler.postDelayed(this, 1000 * 60);
            }
        }
    };
    /**
     * Created in prepareViewModel with this fragment as the owner. Every tab and key handler reads
     * and changes navigation state only through this object.
     */
    KeysViewModel keysViewModel;
    /**
     * Nothing in this class assigns these buttons, so the host must set both before onViewCreated
     * runs. prepareDetailKeysView and the observers use them without checking for null.
     */
    public Button ibNewGroupKey, ibNewKey;
    /**
     * Stays null until onCreateView inflates the layout; every method that touches views depends
     * on that having happened.
     */
    FragmentPluKeysBinding binding = null;
    /**
     * Gates all editing: long-click editors, add buttons and drag helpers act only while this is
     * true. In edit mode, taps and long presses on PLU keys do not reach the listener.
     */
    private boolean editKeysMode = false;
    /**
     * Read once, when the fragment is constructed. If true, side keys are drawn as tabs in
     * tlSideTabs; if false, they go in the rvSideKeys grid next to the detail grid.
     */
    private boolean departmentsAsTabs = ConfigurationManager.getConfig().getShowTabsPOSKeys();
    /**
     * Adapter for rvSideKeys, created in prepareSideKeysView. In tabs mode the side observer also
     * uses it when there are no side keys.
     */
    private MainDetailKeysAdapter adSideKeys;
    /**
     * Adapter for rvDetailKeys, created in prepareDetailKeysView. It also holds the items the
     * once-a-minute schedule check walks through.
     */
    private MainDetailKeysAdapter adDetailKeys;
    /**
     * Receives PLU clicks and long clicks. It may stay null, and every call site checks it first.
     */
    PluKeysFragment.KeysListener listener;
    /**
     * One callback serves both touch helpers, because it reads the adapter from the RecyclerView
     * it is given instead of from a field.
     */
    private ItemTouchHelper.Callback _ithCallback;
    /**
     * Created in initItemTouchHelperCallback. They are attached only while edit mode is on and
     * detached when it ends.
     */
    private ItemTouchHelper itemTouchHelperSide, itemTouchHelperDetail;

    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment.
     */
    public PluKeysFragment() {
        // Required empty public constructor
    }

    public void setKeysListener(PluKeysFragment.KeysListener listener ) {
        this.listener = listener;
    }

    /**
     * Takes no arguments; the listener and the two add buttons must be set on the returned
     * instance by its host.
     */
    public static PluKeysFragment newInstance() {
        return new PluKeysFragment();
    }

    /**
     * Passes the level to whichever adapters already exist. Before the view is created both are
     * null, so the call does nothing and the level is not stored for later.
     */
    public void setPriceLevel(int priceLevel)
    {
        if(adSideKeys != null)
            adSideKeys.setPriceLevel(priceLevel);
        if(adDetailKeys  != null)
            adDetailKeys.setPriceLevel(priceLevel);
    }

    /**
     * Putting the task at the front of the queue makes the first schedule check run as soon as the
     * main thread is free, and the runnable then reschedules itself every minute.
     */
    public void startUpdating(){
        handler.postAtFrontOfQueue(runnable);
    }
    /**
     * Removes any pending run, which breaks the self-rescheduling chain.
     */
    public void stopUpdating(){
        handler.removeCallbacks(runnable);
    }

    /**
     * Builds a dialog in code to edit a master tab's title, its panel's row count and its
     * side-column setting. The OK handler is installed after show() so that a failed check keeps
     * the dialog open.
     */
    private void editTab(TabLayout.Tab tab) {

        androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
        mBuilder.setTitle(getResources().getString(R.string.fragment_PluKeys_EditTabDialog_title) + " " + tab.getText());

        // The tab's tag must be a KeyExtended; requireNonNull throws if a tab has no tag. The
        // panel may be null, and then the row and column fields start empty or at zero.
        Panel panel = keysViewModel.getPanel(((KeyExtended) Objects.requireNonNull(tab.getTag())).key.linkPanelNumber);

        LinearLayout mainLayout = new LinearLayout(getContext());
        //Linear Layout
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Tab title
        TextInputLayout tilTabTitle = new TextInputLayout(getContext());
        tilTabTitle.setHint(getResources().getString(R.string.fragment_PluKeys_EditTabDialog_field_title));
        TextInputEditText etTabTitle = new TextInputEditText(getContext());
        etTabTitle.setInputType(InputType.TYPE_CLASS_TEXT);
        etTabTitle.setText(tab.getText());
        tilTabTitle.addView(etTabTitle);

        mainLayout.addView(tilTabTitle);

        //Linear Layout
        LinearLayout llR1Layout = new LinearLayout(getContext());
        llR1Layout.setOrientation(LinearLayout.HORIZONTAL);
        llR1Layout.setWeightSum(2);
        llR1Layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Rows and Cols
        TextInputLayout tilTabRows = new TextInputLayout(getContext());
        tilTabRows.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tilTabRows.setHint(getResources().getString(R.string.fragment_PluKeys_EditTabDialog_field_rows));
        TextInputEditText etTabRows = new TextInputEditText(getContext());
        etTabRows.setInputType(InputType.TYPE_CLASS_NUMBER);
        if(panel != null)
            etTabRows.setText(String.valueOf(panel.rows));
        tilTabRows.addView(etTabRows);
        llR1Layout.addView(tilTabRows);

        // A one-element array, so the anonymous listeners below can change the chosen column
        // count. It starts at the panel's current columns, or 0 when there is no panel.
        int[] columnsCount = {0};
        if(panel != null)
            columnsCount[0] = panel.columns;
        // The FAVORITE panel gets a free numeric column field; every other panel chooses between
        // none, one or two side columns with radio buttons.
        if(panel != null && panel.linkId.equals("FAVORITE")){
            TextInputLayout tilTabCols = new TextInputLayout(getContext());
            tilTabCols.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tilTabCols.setHint(getResources().getString(R.string.fragment_PluKeys_EditTabDialog_field_columns));
            TextInputEditText etTabCols = new TextInputEditText(getContext());
            etTabCols.setInputType(InputType.TYPE_CLASS_NUMBER);
            if(panel != null)
                etTabCols.setText(String.valueOf(panel.columns));
            etTabCols.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Blank text leaves the last parsed value in place. If the field held 4 and is
                    // cleared, pressing OK still saves 4 columns.
                    if(!editable.toString().trim().equals(""))
                        columnsCount[0] = Integer.parseInt(editable.toString());
                }
            });
            tilTabCols.addView(etTabCols);
            llR1Layout.addView(tilTabCols);
        }
        else {
            RadioGroup radioButtonGroup = new RadioGroup(getContext());
            radioButtonGroup.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

            final RadioButton radioButton0 = new RadioButton(getContext());
            radioButton0.setText(getResources().getString(R.string.fragment_PluKeys_EditTabDialog_field_none));
            radioButton0.setTag("0");
            radioButtonGroup.addView(radioButton0);

            final RadioButton radioButton1 = new RadioButton(getContext());
            radioButton1.setText(getResources().getString(R.string.fragment_PluKeys_EditTabDialog_field_oneColumn));
            radioButton1.setTag("1");
            radioButtonGroup.addView(radioButton1);

            final RadioButton radioButton2 = new RadioButton(getContext());
            radioButton2.setText(getResources().getString(R.string.fragment_PluKeys_EditTabDialog_field_twoColumns));
            radioButton2.setTag("2");
            radioButtonGroup.addView(radioButton2);

            llR1Layout.addView(radioButtonGroup);
            // Preselects a button from the stored count: 0 or no panel checks none, 1 checks one,
            // and anything above 1 checks two. If the panel has 3 columns, "two" is checked but
            // columnsCount stays 3 unless the user changes the choice.
            radioButton0.setChecked(panel == null || panel.columns == 0);
            radioButton1.setChecked(panel != null && panel.columns == 1);
            radioButton2.setChecked(panel != null && panel.columns > 1);

            // Attached after the initial setChecked calls, so preselecting a button does not
            // overwrite the stored count; only a real change sets it to 0, 1 or 2.
            radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (radioButton0.isChecked())
                        columnsCount[0] = 0;
                    if (radioButton1.isChecked())
                        columnsCount[0] = 1;
                    if (radioButton2.isChecked())
                        columnsCount[0] = 2;
                }
            });
        }

        mainLayout.addView(llR1Layout);

        mBuilder.setView(mainLayout);

        // Left empty on purpose; the real OK handler is set on the button itself once the dialog
        // has been shown.
        mBuilder.setPositiveButton(getResources().getString(R.string.global_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mBuilder.setNegativeButton(getResources().getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // The dialog must be shown before getButton, because an AlertDialog's buttons do not exist
        // until it has been created.
        androidx.appcompat.app.AlertDialog dialog = mBuilder.create();
        dialog.show();
        Button okButton = dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE);
        // Setting this click listener directly on the button replaces the dialog's automatic
        // dismiss, so the dialog closes only through the dismiss call once both fields pass the
        // checks.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean orderIsValid = false;
                // A blank title or a blank row count shows a short message and keeps the dialog
                // open with what the user typed.
                if (etTabTitle.getText() == null || etTabTitle.getText().toString().trim().equals("")) {
                    Toast.makeText(getContext(), getResources().getString(R.string.fragment_PluKeys_EditTabDialog_message_emptyTitle), Toast.LENGTH_SHORT).show();
                } else if (etTabRows.getText() == null || etTabRows.getText().toString().trim().equals("")){
                    Toast.makeText(getContext(), getResources().getString(R.string.fragment_PluKeys_EditTabDialog_message_emptyRows), Toast.LENGTH_SHORT).show();
                }
                else {
                    ((KeyExtended) tab.getTag()).key.text = etTabTitle.getText().toString();
                    int columns = columnsCount[0];
                    int rows = Integer.parseInt(etTabRows.getText().toString());

                    keysViewModel.updateGroupKeyProp((KeyExtended) tab.getTag(),columns,rows);

                    // The visible label is updated right here, so the tab shows the new title
                    // without waiting for the master list to be rebuilt.
                    tab.setText(etTabTitle.getText().toString());

                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Dialog for a side key's linked panel: title, rows and columns, where all three are required.
     * Once saved, the current page is refreshed so the grids pick up the new size.
     */
    private void editPanel(KeyExtended key) {
        // A blank key text falls back to the department name for Department keys and the group
        // name for Group keys. Other link types keep the blank title.
        String panelTitle = key.key.text;
        if(panelTitle == null || panelTitle.trim().equals("")){
            if(key.key.linkType == LinkType.Department)
                panelTitle = key.department.Name;
            else if (key.key.linkType == LinkType.Group)
                panelTitle = key.group.Name;
        }

        androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
        mBuilder.setTitle(getResources().getString(R.string.fragment_PluKeys_EditPanelDialog_title) + " " + panelTitle);

        // The panel may be null, and then the row and column fields start empty and must be filled
        // in before OK is accepted.
        Panel panel = keysViewModel.getPanel(key.key.linkPanelNumber);

        LinearLayout mainLayout = new LinearLayout(getContext());
        //Linear Layout
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Tab title
        TextInputLayout tilTabTitle = new TextInputLayout(getContext());
        tilTabTitle.setHint(getResources().getString(R.string.fragment_PluKeys_EditPanelDialog_field_title));
        TextInputEditText etTabTitle = new TextInputEditText(getContext());
        etTabTitle.setInputType(InputType.TYPE_CLASS_TEXT);
        etTabTitle.setText(panelTitle);
        tilTabTitle.addView(etTabTitle);

        mainLayout.addView(tilTabTitle);

        //Linear Layout
        LinearLayout llR1Layout = new LinearLayout(getContext());
        llR1Layout.setOrientation(LinearLayout.HORIZONTAL);
        llR1Layout.setWeightSum(2);
        llR1Layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Rows and Cols
        TextInputLayout tilTabRows = new TextInputLayout(getContext());
        tilTabRows.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tilTabRows.setHint(getResources().getString(R.string.fragment_PluKeys_EditPanelDialog_field_rows));
        TextInputEditText etTabRows = new TextInputEditText(getContext());
        etTabRows.setInputType(InputType.TYPE_CLASS_NUMBER);
        if(panel != null)
            etTabRows.setText(String.valueOf(panel.rows));
        tilTabRows.addView(etTabRows);
        llR1Layout.addView(tilTabRows);

        TextInputLayout tilTabCols = new TextInputLayout(getContext());
        tilTabCols.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tilTabCols.setHint(getResources().getString(R.string.fragment_PluKeys_EditPanelDialog_field_columns));
        TextInputEditText etTabCols = new TextInputEditText(getContext());
        etTabCols.setInputType(InputType.TYPE_CLASS_NUMBER);
        if(panel != null)
            etTabCols.setText(String.valueOf(panel.columns));
        tilTabCols.addView(etTabCols);
        llR1Layout.addView(tilTabCols);

        mainLayout.addView(llR1Layout);

        mBuilder.setView(mainLayout);

        mBuilder.setPositiveButton(getResources().getString(R.string.global_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mBuilder.setNegativeButton(getResources().getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        androidx.appcompat.app.AlertDialog dialog = mBuilder.create();
        dialog.show();
        Button okButton = dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean orderIsValid = false;
                // Checks title, then rows, then columns; the first blank field shows its own
                // message and the dialog stays open.
                if (etTabTitle.getText().toString().trim().equals("")) {
                    Toast.makeText(getContext(), getResources().getString(R.string.fragment_PluKeys_EditPanelDialog_message_emptyTitle), Toast.LENGTH_SHORT).show();
                } else if (etTabRows.getText() == null || etTabRows.getText().toString().trim().equals("")){
                    Toast.makeText(getContext(), getResources().getString(R.string.fragment_PluKeys_EditPanelDialog_message_emptyRows), Toast.LENGTH_SHORT).show();
                } else if (etTabCols.getText() == null || etTabCols.getText().toString().trim().equals("")){
                    Toast.makeText(getContext(), getResources().getString(R.string.fragment_PluKeys_EditPanelDialog_message_emptyColumns), Toast.LENGTH_SHORT).show();
                }
                else {
                    // The title is set on the key object before updateGroupKeyProp receives it
                    // along with the parsed columns and rows.
                    key.key.text = etTabTitle.getText().toString();
                    int columns = Integer.parseInt(etTabCols.getText().toString());
                    int rows = Integer.parseInt(etTabRows.getText().toString());
                    keysViewModel.updateGroupKeyProp(key,columns,rows);

                    // Reloads the current page so the grids and tabs are rebuilt with the new
                    // panel size.
                    keysViewModel.refreshCurrentPage();

                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Creates the view model and registers the master, side and detail observers with the view's
     * lifecycle, so they stop receiving updates when the view is destroyed. The observers use both
     * adapters, which are created later in onViewCreated. LiveData only delivers to observers once
     * the lifecycle is started, and that happens after onViewCreated returns.
     */
    private void prepareViewModel() {
        keysViewModel = new ViewModelProvider(this).get(KeysViewModel.class);
        keysViewModel.getMasterKeys().observe(getViewLifecycleOwner(), new Observer<List<KeyExtended>>() {
            @Override
            public void onChanged(List<KeyExtended> keyExtendeds) {

                // While the view model is updating keys, master updates are ignored, so the tabs
                // are not rebuilt halfway through an update.
                if(keysViewModel.UpdatingKeys)
                    return;
                // A null or empty list leaves the existing tabs as they are instead of clearing
                // the strip.
                if(keyExtendeds != null && keyExtendeds.size() > 0){
                    // The selected position is remembered before clearing and restored afterwards
                    // if it still fits. With tab 2 selected and four tabs rebuilt, tab 2 is
                    // selected again; with only two tabs rebuilt, there is no position 2 and
                    // nothing is restored.
                    int currentIndex = binding.tlKeysGroups.getSelectedTabPosition();
                    binding.tlKeysGroups.removeAllTabs();

                    for (KeyExtended master: keyExtendeds
                    ) {
                        TabLayout.Tab tab = binding.tlKeysGroups.newTab();

                        tab.setTag(master);

                        // The label comes from the key text first, then from the static panel's
                        // link id for StaticPanel keys, then from the group name. A key with none
                        // of these gets no tab, so tab positions can differ from list positions.
                        if(master.key.text != null && !master.key.text.trim().equals(""))
                            tab.setText(master.key.text);
                        else if(master.key.linkType == LinkType.StaticPanel){
                            if(master.staticPanel != null && master.staticPanel.linkId != null)
                                tab.setText(master.staticPanel.linkId);
                            else
                                continue;
                        } else {
                            if(master.group != null && master.group.Name != null)
                                tab.setText(master.group.Name);
                            else
                                continue;
                        }

                        // The background must be a GradientDrawable because markTab later casts it
                        // and changes its alpha, stroke and colour in place.
                        GradientDrawable gdTab = new GradientDrawable();
                        gdTab.setShape(GradientDrawable.RECTANGLE);
                        gdTab.setColor(Color.TRANSPARENT); // Specify the background color
                        gdTab.setCornerRadius(10);
                        gdTab.setStroke(1, Color.TRANSPARENT);


                        if(master.key.backColor1 != null) {
                            gdTab.setColor(ColorUtils.toIntColor(master.key.backColor1));
                        }
                        tab.view.setBackground(gdTab);
                        if(master.key.fontColor != null) {
                            SpannableString buttonText = new SpannableString(tab.getText());
                            buttonText.setSpan(new ForegroundColorSpan(ColorUtils.toIntColor(master.key.fontColor)), 0, buttonText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tab.setText(buttonText);
                        }

                        // The first tab added to an empty TabLayout becomes selected, so only that
                        // tab is drawn in the selected style here.
                        binding.tlKeysGroups.addTab(tab);

                        markTab(tab, binding.tlKeysGroups.getTabCount() == 1);

                        //adjust margins
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.view.getLayoutParams();
                        // Converts 5 dp to pixels for the margins: at a density of 2.0 that is 10
                        // px on every side.
                        int marginInDp = (int) (5 * getResources().getDisplayMetrics().density);
                        params.setMargins(marginInDp, marginInDp, marginInDp, marginInDp);
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        tab.view.setLayoutParams(params);
                    }
                    // Restoring the selection goes through the tab-selected listener, so the view
                    // model is pointed at that master again.
                    if(currentIndex > -1 && currentIndex < binding.tlKeysGroups.getTabCount())
                        binding.tlKeysGroups.selectTab(binding.tlKeysGroups.getTabAt(currentIndex));

                    // Long-click handlers are added after every tab exists. Outside edit mode they
                    // still return true, so the long press is consumed and does nothing.
                    for (int i = 0; i < binding.tlKeysGroups.getTabCount(); i++) {
                        binding.tlKeysGroups.getTabAt(i).view.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {

                                if(!editKeysMode)
                                    return true;

                                TabLayout.Tab tab = ((TabLayout.TabView)v).getTab();

                                editTab(tab);

                                return true;
                            }
                        });
                    }
                }
            }
        });

        // Rebuilds the side area whenever the side list changes, choosing tabs or grid, visibility
        // and weights from the current master's panel. getCurrentMaster must be non-null by the
        // time side keys are published.
        keysViewModel.getSideKeys().observe(getViewLifecycleOwner(), new Observer<List<KeyExtended>>() {
            @Override
            public void onChanged(List<KeyExtended> keyExtendeds) {

                boolean isFavorite = keysViewModel.getCurrentMaster().key.linkId.equals("FAVORITE");

                // A FAVORITE master has no side level. The side tabs are hidden first, so the
                // checks below settle on a 90 weight and put the detail grid directly under the
                // master tabs.
                if(isFavorite) {
                    ibNewGroupKey.setVisibility(View.INVISIBLE);
                    binding.tlSideTabs.setVisibility(View.GONE);
                    ConstraintLayout.LayoutParams lParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) binding.rvDetailKeys.getLayoutParams();
                    lParams.verticalWeight = binding.tlSideTabs.getVisibility() == View.VISIBLE ? 82f : 90f;
                    lParams.topToBottom = binding.tlSideTabs.getVisibility() == View.VISIBLE ? binding.tlSideTabs.getId() : binding.tlKeysGroups.getId();
                    binding.rvDetailKeys.requestLayout();

                    lParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) binding.tlKeysGroups.getLayoutParams();

                    lParams.bottomToTop = binding.tlSideTabs.getVisibility() == View.VISIBLE ? binding.tlSideTabs.getId() : binding.rvDetailKeys.getId();
                    binding.tlKeysGroups.requestLayout();
                    return;
                }

                // Without a panel for the current master, the side area is left exactly as it was.
                Panel panel = keysViewModel.getPanel(keysViewModel.getCurrentMaster().key.linkPanelNumber);
                if (panel == null)
                    return;

                // The add-group button appears only in edit mode, and only when the panel has at
                // least one side column.
                if(panel.columns > 0 && editKeysMode)
                    ibNewGroupKey.setVisibility(View.VISIBLE);
                else
                    ibNewGroupKey.setVisibility(View.INVISIBLE);

                // In tabs mode the side keys become a second tab strip between the master tabs and
                // the detail grid.
                if(departmentsAsTabs) {

                    ConstraintLayout.LayoutParams lParams;
                    if (keyExtendeds != null && keyExtendeds.size() > 0) {

                        // The strip is shown only for panels with one or two side columns. With 0
                        // or 3 columns it is hidden, the detail grid gets weight 90 and is
                        // anchored under the master tabs.
                        if(panel.columns == 1 || panel.columns == 2)
                            binding.tlSideTabs.setVisibility(View.VISIBLE);
                        else
                            binding.tlSideTabs.setVisibility(View.GONE);

                        lParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) binding.rvDetailKeys.getLayoutParams();
                        lParams.verticalWeight = binding.tlSideTabs.getVisibility() == View.VISIBLE ? 82f : 90f;
                        lParams.topToBottom = binding.tlSideTabs.getVisibility() == View.VISIBLE ? binding.tlSideTabs.getId() : binding.tlKeysGroups.getId();
                        binding.rvDetailKeys.requestLayout();

                        lParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) binding.tlKeysGroups.getLayoutParams();

                        lParams.bottomToTop = binding.tlSideTabs.getVisibility() == View.VISIBLE ? binding.tlSideTabs.getId() : binding.rvDetailKeys.getId();
                        binding.tlKeysGroups.requestLayout();

                        // Same index restore as the master strip: the position is remembered, all
                        // tabs are removed and rebuilt, and the old position is selected again if
                        // it still exists.
                        int currentIndex = binding.tlSideTabs.getSelectedTabPosition();
                        binding.tlSideTabs.removeAllTabs();

                        for (KeyExtended deps : keyExtendeds
                        ) {
                            TabLayout.Tab tab = binding.tlSideTabs.newTab();

                            tab.setTag(deps);

                            // The label comes from the key text, then the department name. A key
                            // with neither gets no tab.
                            if(deps.key.text != null && !deps.key.text.trim().equals(""))
                                tab.setText(deps.key.text);
                            else if(deps.department != null && deps.department.Name != null)
                                tab.setText(deps.department.Name);
                            else
                                continue;

                            GradientDrawable gdTab = new GradientDrawable();
                            gdTab.setShape(GradientDrawable.RECTANGLE);
                            gdTab.setColor(Color.TRANSPARENT); // Specify the background color
                            // Pill-shaped side tabs with a theme-coloured outline, unlike the
                            // master tabs' small radius and transparent outline.
                            gdTab.setCornerRadius(50);
                            gdTab.setStroke(1, Misctool.getColorFromAttr(requireContext(),R.attr.posButtonNormalColor) );

                            if(deps.key.backColor1 != null) {
                                gdTab.setColor(ColorUtils.toIntColor(deps.key.backColor1));
                            }
                            tab.view.setBackground(gdTab);
                            if(deps.key.fontColor != null) {
                                SpannableString buttonText = new SpannableString(tab.getText());
                                buttonText.setSpan(new ForegroundColorSpan(ColorUtils.toIntColor(deps.key.fontColor)), 0, buttonText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tab.setText(buttonText);
                            }

                            binding.tlSideTabs.addTab(tab);

                            // Every side tab is first drawn unselected; afterwards the restored
                            // tab, or else the first one, is drawn selected.
                            markTab(tab, false);

                            //adjust margins
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.view.getLayoutParams();
                            int marginInDp = (int) (5 * getResources().getDisplayMetrics().density);
                            params.setMargins(marginInDp, marginInDp, marginInDp, marginInDp);
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            tab.view.setLayoutParams(params);
                        }
                        // Selecting the restored tab runs the side-tab listener, which points the
                        // view model's detail or side state at that key again.
                        if(currentIndex > -1 && currentIndex < binding.tlSideTabs.getTabCount()) {
                            binding.tlSideTabs.selectTab(binding.tlSideTabs.getTabAt(currentIndex));
                            markTab(binding.tlSideTabs.getTabAt(currentIndex), true);
                        }
                        else if(binding.tlSideTabs.getTabCount() > 0)
                            markTab(binding.tlSideTabs.getTabAt(0), true);

                        for (int i = 0; i < binding.tlSideTabs.getTabCount(); i++) {
                            // In edit mode a long press opens the key editor for the tab's key,
                            // passing its linked panel when the key has one.
                            binding.tlSideTabs.getTabAt(i).view.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    if(!editKeysMode)
                                        return true;
                                    TabLayout.Tab tab = ((TabLayout.TabView)v).getTab();

                                    KeyExtended ke = null;
                                    if(tab != null && tab.getTag() != null && tab.getTag() instanceof  KeyExtended)
                                        ke = (KeyExtended)tab.getTag();

                                    if(ke != null)
                                    {
                                        Panel panel = null;
                                        if(ke.key.linkPanelNumber != null)
                                            panel = keysViewModel.getPanel(ke.key.linkPanelNumber);

                                        showEditKeyDialog(ke, panel);
                                    }

                                    return true;
                                }
                            });
                        }

                    } else {
                        // With no side keys, the detail grid is anchored straight under the master
                        // tabs at weight 90, and the side keys list, null or empty, is loaded into
                        // the detail adapter.
                        lParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) binding.rvDetailKeys.getLayoutParams();
                        lParams.verticalWeight = 90f;
                        lParams.topToBottom = binding.tlKeysGroups.getId();
                        binding.rvDetailKeys.requestLayout();

                        lParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) binding.tlKeysGroups.getLayoutParams();

                        lParams.bottomToTop = binding.rvDetailKeys.getId();
                        binding.tlKeysGroups.requestLayout();


                        binding.tlSideTabs.setVisibility(View.INVISIBLE);
                        binding.rvSideKeys.setAdapter(adSideKeys);
                        // Taking the adapter off and putting it back makes the list drop its old
                        // rows and bind fresh ones for the new items.
                        binding.rvDetailKeys.setAdapter(null);
                        adDetailKeys.setItems(keyExtendeds);
                        binding.rvDetailKeys.setAdapter(adDetailKeys);
                    }
                }
                else {
                    // Grid mode. The side list is detached while its items are replaced and
                    // reattached once its size is known.
                    binding.rvSideKeys.setAdapter(null);

                    adSideKeys.setItems(keyExtendeds);

                    if (keyExtendeds != null && keyExtendeds.size() > 0) {
                        // Sizing by column count: 0 hides the side grid (weights 0/100), 1 gives
                        // weights 17.5/82.5 with a one-column span, and anything else gives 35/65
                        // with a span equal to the column count. A panel with 3 columns therefore
                        // gets a three-wide side grid at weight 35.
                        adSideKeys.setRowsCount(panel.rows);
                        if (panel.columns == 0) {
                            binding.rvSideKeys.setVisibility(View.INVISIBLE);
                            ((ConstraintLayout.LayoutParams) binding.rvSideKeys.getLayoutParams()).horizontalWeight = 0;
                            binding.rvSideKeys.requestLayout();

                            ((ConstraintLayout.LayoutParams) binding.rvDetailKeys.getLayoutParams()).horizontalWeight = 100;
                            binding.rvDetailKeys.requestLayout();
                        } else if (panel.columns == 1) {
                            binding.rvSideKeys.setVisibility(View.VISIBLE);
                            ((ConstraintLayout.LayoutParams) binding.rvSideKeys.getLayoutParams()).horizontalWeight = 17.5f;
                            binding.rvSideKeys.requestLayout();
                            binding.rvSideKeys.setLayoutManager(new GridLayoutManager(getContext(), panel.columns, GridLayoutManager.VERTICAL, false));

                            ((ConstraintLayout.LayoutParams) binding.rvDetailKeys.getLayoutParams()).horizontalWeight = 82.5f;
                            binding.rvDetailKeys.requestLayout();
                        } else {
                            binding.rvSideKeys.setVisibility(View.VISIBLE);
                            ((ConstraintLayout.LayoutParams) binding.rvSideKeys.getLayoutParams()).horizontalWeight = 35;
                            binding.rvSideKeys.requestLayout();
                            binding.rvSideKeys.setLayoutManager(new GridLayoutManager(getContext(), panel.columns, GridLayoutManager.VERTICAL, false));

                            ((ConstraintLayout.LayoutParams) binding.rvDetailKeys.getLayoutParams()).horizontalWeight = 65;
                            binding.rvDetailKeys.requestLayout();
                        }

                        binding.rvSideKeys.setAdapter(adSideKeys);
                        // If the current side key has the same panel number as the first new key,
                        // it belongs to this panel and is selected again. Otherwise, if the first
                        // item is a Department, it becomes the selection. For other types the
                        // detail selection does not change.
                        if (keysViewModel.getCurrentSide() != null && keysViewModel.getCurrentSide().key.panelNumber == keyExtendeds.get(0).key.panelNumber) {
                            keysViewModel.setCurrentDetail(keysViewModel.getCurrentSide());
                            adSideKeys.setSelectedItem(keysViewModel.getCurrentSide());
                        } else if (adSideKeys.getItems() != null && adSideKeys.getItems().size() > 0 && adSideKeys.getItems().get(0).key.linkType == LinkType.Department) {
                            keysViewModel.setCurrentDetail(adSideKeys.getItems().get(0));
                            adSideKeys.setSelectedItem(adSideKeys.getItems().get(0));
                        }

                    } else {
                        // With no side keys the side grid is collapsed to zero weight, and the
                        // empty or null list goes to the detail grid at full width.
                        binding.rvSideKeys.setVisibility(View.INVISIBLE);
                        ((ConstraintLayout.LayoutParams) binding.rvSideKeys.getLayoutParams()).horizontalWeight = 0;
                        binding.rvSideKeys.requestLayout();

                        ((ConstraintLayout.LayoutParams) binding.rvDetailKeys.getLayoutParams()).horizontalWeight = 100;
                        binding.rvDetailKeys.requestLayout();

                        binding.rvSideKeys.setAdapter(adSideKeys);
                        binding.rvDetailKeys.setAdapter(null);
                        adDetailKeys.setItems(keyExtendeds);
                        binding.rvDetailKeys.setAdapter(adDetailKeys);
                    }
                }
            }
        });

        // Fills the detail grid and sets its span and row count. Portrait always uses 3 columns
        // and 4 rows. Landscape uses the rows and columns of the first key's panel, or 5 columns
        // and 4 rows when there is no such panel or the list is empty.
        keysViewModel.getDetailKeys().observe(getViewLifecycleOwner(), new Observer<List<KeyExtended>>() {
            @Override
            public void onChanged(List<KeyExtended> keyExtendeds) {
                ConstraintLayout.LayoutParams lParams;

                boolean isFavorite = keysViewModel.getCurrentMaster().key.linkId.equals("FAVORITE");

                // For FAVORITE the side tabs are hidden and the detail grid is anchored under the
                // master tabs at weight 90, the same adjustment the side observer makes.
                if(isFavorite) {
                    ibNewGroupKey.setVisibility(View.INVISIBLE);
                    binding.tlSideTabs.setVisibility(View.GONE);
                    lParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) binding.rvDetailKeys.getLayoutParams();
                    lParams.verticalWeight = binding.tlSideTabs.getVisibility() == View.VISIBLE ? 82f : 90f;
                    lParams.topToBottom = binding.tlSideTabs.getVisibility() == View.VISIBLE ? binding.tlSideTabs.getId() : binding.tlKeysGroups.getId();
                    binding.rvDetailKeys.requestLayout();

                    lParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) binding.tlKeysGroups.getLayoutParams();

                    lParams.bottomToTop = binding.tlSideTabs.getVisibility() == View.VISIBLE ? binding.tlSideTabs.getId() : binding.rvDetailKeys.getId();
                    binding.tlKeysGroups.requestLayout();
                }

                // The adapter stays detached while its items and layout manager are replaced, and
                // is attached again at the end, so rows are bound with the new span.
                binding.rvDetailKeys.setAdapter(null);
                adDetailKeys.setItems(keyExtendeds);

                if(keyExtendeds != null && keyExtendeds.size()>0){
                    // Grid size is taken from the panel of the first key only.
                    Panel panel = keysViewModel.getPanel(keyExtendeds.get(0).key.panelNumber);

                    if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                        adDetailKeys.setRowsCount(4);
                        binding.rvDetailKeys.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
                    }
                    else if (panel == null) {
                        adDetailKeys.setRowsCount(4);
                        binding.rvDetailKeys.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
                    }
                    else {
                        adDetailKeys.setRowsCount(panel.rows);
                        // A zero column count is raised to a span of 1. For example, a panel with
                        // 6 rows and 0 columns gives a single-column grid with row count 6.
                        binding.rvDetailKeys.setLayoutManager(new GridLayoutManager(getContext(), panel.columns ==0 ? 1 : panel.columns, GridLayoutManager.VERTICAL, false));
                    }
                }
                else {
                    if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                        adDetailKeys.setRowsCount(4);

                        binding.rvDetailKeys.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
                    }
                    else {
                        adDetailKeys.setRowsCount(4);
                        binding.rvDetailKeys.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
                    }
                }
                binding.rvDetailKeys.setAdapter(adDetailKeys);
            }
        });
    }

    /**
     * Another way to highlight a tab, by margin and outline: selected tabs get 5 dp margins,
     * unselected ones 12 dp with an outline colour of 0. A selected tab whose background colour
     * equals 0 gets the theme button colour as its outline.
     */
    private void markTabOld(TabLayout.Tab tab, boolean select) {
        int nrColor = 0;
        int margin = 12;
        if (select) {
            // Reads the drawable's current fill colour to compare it with 0; this only works when
            // the background is a GradientDrawable.
            int intNrColor = ((GradientDrawable)tab.view.getBackground()).getColor().getDefaultColor();
            margin = 5;
            if(intNrColor == nrColor)
                nrColor = Misctool.getColorFromAttr(requireContext(), R.attr.posButtonNormalColor);
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.view.getLayoutParams();
        int marginInDp = (int) (margin * getResources().getDisplayMetrics().density);
        params.setMargins(marginInDp, marginInDp, marginInDp, marginInDp);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        tab.view.setLayoutParams(params);

        ((GradientDrawable)tab.view.getBackground()).setStroke(1, nrColor);
        tab.view.requestLayout();
    }

    /**
     * Draws a tab as selected or unselected by changing its GradientDrawable in place. Unselected
     * tabs get an opaque background in the key's back colour, or a transparent fill with a
     * theme-coloured outline when no back colour is set, and a text span in the key's font colour.
     * Selected tabs have their background alpha set to 0.
     */
    private void markTab(TabLayout.Tab tab, boolean select) {
        // Every tab passed in must carry a KeyExtended tag, otherwise requireNonNull throws.
        KeyExtended key = (KeyExtended) Objects.requireNonNull(tab.getTag());

        int strokeColor = Color.TRANSPARENT;
        int strkWidth = 1;
        int backColor = Color.TRANSPARENT;

        // Without a back colour the fill stays transparent and the theme outline marks the tab.
        // With a back colour the fill carries it and the outline stays transparent.
        if(!select){ //tab is not selected, so draw the stroke, the background and the font color
            if(key.key.backColor1 == null) {
                strokeColor = Misctool.getColorFromAttr(requireContext(), R.attr.posButtonNormalColor);
            }
            if(key.key.backColor1 != null)
                backColor = ColorUtils.toIntColor(key.key.backColor1);

            ((GradientDrawable)tab.view.getBackground()).setAlpha(255);
            ((GradientDrawable)tab.view.getBackground()).setStroke(strkWidth,strokeColor);
            ((GradientDrawable)tab.view.getBackground()).setColor(backColor);

            if(key.key.fontColor != null) {
                SpannableString buttonText = new SpannableString(tab.getText());
                buttonText.setSpan(new ForegroundColorSpan(ColorUtils.toIntColor(key.key.fontColor)), 0, buttonText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(buttonText);
            }
        }
        else {
            // Turning the label into a plain String drops the font-colour span, so the selected
            // tab shows its text in the strip's default colour.
            String buttonText = tab.getText().toString();
            tab.setText(buttonText);
            ((GradientDrawable)tab.view.getBackground()).setAlpha(0);
        }

        tab.view.requestLayout();
    }
    /**
     * Wires the master strip. A tab whose panel is a static panel targeting the centre, or the
     * FAVORITE panel, becomes the current master with the side grid collapsed. Any other tab,
     * including one with no panel, becomes the current side selection.
     */
    private void prepareMasterKeysView() {

        binding.tlKeysGroups.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                markTab(tab, true);

                Panel panel = keysViewModel.getPanel(((KeyExtended) Objects.requireNonNull(tab.getTag())).key.linkPanelNumber);

                KeyExtended ke = (KeyExtended)tab.getTag();

                if(panel != null) {
                    // The panel is non-null here, and its linkId is compared with FAVORITE.
                    if ((panel.linkType == LinkType.StaticPanel && panel.targetContainer == TargetContainerType.Center) || panel.linkId.equals("FAVORITE")) {
                        keysViewModel.setCurrentMaster(ke);
                        binding.rvSideKeys.setVisibility(View.INVISIBLE);
                        ((ConstraintLayout.LayoutParams) binding.rvSideKeys.getLayoutParams()).horizontalWeight = 0;
                        binding.rvSideKeys.requestLayout();

                        ((ConstraintLayout.LayoutParams) binding.rvDetailKeys.getLayoutParams()).horizontalWeight = 100;
                        binding.rvDetailKeys.requestLayout();

                        // The side tab strip exists only in tabs mode, so it is hidden only there.
                        if(departmentsAsTabs){
                            binding.tlSideTabs.setVisibility(View.GONE);
                        }
                    } else {
                        keysViewModel.setCurrentSide(ke);
                    }
                }
                else {
                    keysViewModel.setCurrentSide(ke);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The tab that loses selection goes back to its normal colours.
                markTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting repeats the routing from onTabSelected, so tapping the active tab
                // pushes the same master or side key to the view model again.
                markTab(tab, true);
                Panel panel = keysViewModel.getPanel(((KeyExtended) Objects.requireNonNull(tab.getTag())).key.linkPanelNumber);
                KeyExtended ke = (KeyExtended)tab.getTag();
                if(panel != null) {
                    if ((panel.linkType == LinkType.StaticPanel && panel.targetContainer == TargetContainerType.Center) || panel.linkId.equals("FAVORITE")) {

                        keysViewModel.setCurrentMaster(ke);

                        binding.rvSideKeys.setVisibility(View.INVISIBLE);
                        ((ConstraintLayout.LayoutParams) binding.rvSideKeys.getLayoutParams()).horizontalWeight = 0;
                        binding.rvSideKeys.requestLayout();

                        ((ConstraintLayout.LayoutParams) binding.rvDetailKeys.getLayoutParams()).horizontalWeight = 100;
                        binding.rvDetailKeys.requestLayout();

                        if(departmentsAsTabs){
                            binding.tlSideTabs.setVisibility(View.GONE);
                        }

                    } else {
                        keysViewModel.setCurrentSide(ke);
                    }
                }
                else {
                    keysViewModel.setCurrentSide(ke);
                }
            }
        });

        // Returning false leaves the strip's own long press unconsumed; per-tab long presses are
        // handled by the listeners added when the tabs are built.
        binding.tlKeysGroups.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return false;
            }
        });

    }

    /**
     * Wires the side tab strip. A static panel that targets somewhere other than the centre
     * becomes the current side key. A centre static panel, any other panel type, or a missing
     * panel becomes the current detail key.
     */
    private void prepareSideTabsView() {

        binding.tlSideTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                markTab(tab, true);

                KeyExtended key = (KeyExtended)tab.getTag();
                // On first selection, a tab whose key has no linked panel number changes nothing
                // in the view model; it is only redrawn as selected.
                if(key != null && key.key != null && key.key.linkPanelNumber != null) {
                    Panel panel = keysViewModel.getPanel(key.key.linkPanelNumber);
                    KeyExtended ke = (KeyExtended) tab.getTag();
                    if (panel != null) {
                        if (panel.linkType == LinkType.StaticPanel) {
                            if (panel.targetContainer == TargetContainerType.Center)
                                keysViewModel.setCurrentDetail(ke);
                            else
                                keysViewModel.setCurrentSide(ke);
                        } else {
                            keysViewModel.setCurrentDetail(ke);
                        }
                    } else
                        keysViewModel.setCurrentDetail(ke);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The side tab that loses selection goes back to its normal colours.
                markTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselection uses the same routing as selection, reloading the side or detail
                // list for the tapped tab.
                markTab(tab, true);

                Panel panel = keysViewModel.getPanel(((KeyExtended) Objects.requireNonNull(tab.getTag())).key.linkPanelNumber);
                KeyExtended ke = (KeyExtended)tab.getTag();
                if(panel != null) {
                    if (panel.linkType == LinkType.StaticPanel) {

                        if (panel.targetContainer == TargetContainerType.Center ){
                            keysViewModel.setCurrentDetail(ke);
                        }
                        else
                            keysViewModel.setCurrentSide(ke);

                    }
                    else {
                        keysViewModel.setCurrentDetail(ke);
                    }
                }
                else {
                    keysViewModel.setCurrentDetail(ke);
                }


            }
        });

        binding.tlKeysGroups.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return false;
            }
        });

    }

    /**
     * Does nothing when the mode does not change, so the drag helpers are never attached twice.
     * Turning it on requires a current master in the view model. It shows the add-key button, and
     * the add-group button only for non-FAVORITE masters whose panel has side columns, then
     * attaches drag reordering. Turning it off hides both buttons and detaches the helpers.
     */
    public void setEditKeysMode(boolean val){
        if (editKeysMode == (val))
            return;
        editKeysMode = val;
        // Both adapters are told first, so their rows show or hide the edit and delete controls.
        adDetailKeys.setEditKeysMode(val);
        adSideKeys.setEditKeysMode(val);
        if(val){
            if(keysViewModel.getCurrentMaster().key.linkId.equals("FAVORITE"))
                ibNewGroupKey.setVisibility(View.GONE);
            else {
                Panel panel = keysViewModel.getPanel(keysViewModel.getCurrentMaster().key.linkPanelNumber);
                if(panel == null || panel.columns == 0)
                    ibNewGroupKey.setVisibility(View.GONE);
                else
                    ibNewGroupKey.setVisibility(View.VISIBLE);
            }
            ibNewKey.setVisibility(View.VISIBLE);

            attachItemsTouchHelper();
        }
        else {
            ibNewGroupKey.setVisibility(View.GONE);
            ibNewKey.setVisibility(View.GONE);

            detachItemsTouchHelper();
        }
    }

    /**
     * Opens key selection for the panel linked to the selected master tab. It does nothing outside
     * edit mode or when that tab has no key tag.
     */
    public void AddGroupKey() {
        if (!editKeysMode)
            return;

        int currentIndex = binding.tlKeysGroups.getSelectedTabPosition();

        KeyExtended ke = (KeyExtended) binding.tlKeysGroups.getTabAt(currentIndex).getTag();

        if(ke != null)
            showKeysSelectionDialog(ke.key.linkPanelNumber);
    }

    /**
     * For the FAVORITE master, new keys go into the master's own linked panel. Otherwise they go
     * into the panel linked to the current side key, and nothing happens when there is no side
     * key.
     */
    public void AddKey() {
        if (!editKeysMode)
            return;

        int currentIndex = binding.tlKeysGroups.getSelectedTabPosition();
        KeyExtended ke = (KeyExtended) binding.tlKeysGroups.getTabAt(currentIndex).getTag();

        if(ke != null && ke.key.linkId.equals("FAVORITE")){
            showKeysSelectionDialog(ke.key.linkPanelNumber);
        }
        else {
            ke = keysViewModel.getCurrentSide();

            if(ke != null)
                showKeysSelectionDialog(ke.key.linkPanelNumber);
        }
    }

    /**
     * Saving only leaves edit mode; each reordered list was already passed to updateKeysPosition
     * when its drag ended.
     */
    public void Save() {
        setEditKeysMode(false);
    }

    /**
     * Sets up the add buttons and the detail grid. The initial span is 3 in portrait and 5 in
     * landscape until the detail observer replaces it with the panel's layout. Then it wires the
     * adapter's click, long-click, delete and edit callbacks.
     */
    private void prepareDetailKeysView() {

        ibNewGroupKey.setVisibility(View.INVISIBLE);
        ibNewGroupKey.setOnClickListener(view -> AddGroupKey());

        ibNewKey.setVisibility(View.INVISIBLE);
        ibNewKey.setOnClickListener(view -> AddKey());


        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.rvDetailKeys.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        }
        else {
            binding.rvDetailKeys.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        }
        binding.rvDetailKeys.setHasFixedSize(true);
        adDetailKeys = new MainDetailKeysAdapter();
        binding.rvDetailKeys.setAdapter(adDetailKeys);


        adDetailKeys.setOnItemClickListener(new MainDetailKeysAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(KeyExtended key, View v) {


                // Department keys open their keys in the detail level. Static panels go to detail
                // when they target the centre or have no panel, otherwise to the side level. Every
                // other key, such as a PLU, goes to the listener, but only outside edit mode.
                if(key!= null) {
                    if(key.key.linkType == LinkType.Department)
                        keysViewModel.setCurrentDetail(key);
                    else if(key.key.linkType == LinkType.StaticPanel){
                        Panel panel = keysViewModel.getPanel(key.key.linkPanelNumber);
                        if(panel != null) {
                            if (panel.targetContainer == TargetContainerType.Center )
                                keysViewModel.setCurrentDetail(key);
                            else
                                keysViewModel.setCurrentSide(key);
                        }
                        else
                            keysViewModel.setCurrentDetail(key);
                    }
                    else {
                        if(editKeysMode)
                            return;
                        if(listener != null)
                            listener.onKeyClick(key, v);
                    }
                }

            }
        });

        adDetailKeys.setOnItemLongClickListener(new MainDetailKeysAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(@Nullable KeyExtended key, @Nullable View view) {
                // Long presses reach the listener only for PLU keys, and only outside edit mode.
                if(key != null && key.key.linkType == LinkType.Plu){
                    if(editKeysMode)
                        return;
                    if(listener != null){
                        listener.onKeyLongClick(key, view);
                    }
                }
            }
        });

        adDetailKeys.setOnDeleteItemClickListener(new MainDetailKeysAdapter.OnDeleteItemClickListener() {
            @Override
            public void onDeleteItemClick(KeyExtended key, View view) {
                if(key != null){
                    // Deletion is left to the view model; the grid updates when the view model
                    // publishes the new list.
                    keysViewModel.deleteKey(key);
                }
            }
        });

        adDetailKeys.setOnEditItemClickListener(new MainDetailKeysAdapter.OnEditItemClickListener() {
            @Override
            public void onEditItemClick(KeyExtended key, View view) {
                if(key == null)
                    return;

                // Keys without a linked panel number open the editor with a null panel.
                Panel linkPanel = null;
                if(key.key.linkPanelNumber != null ) {
                    linkPanel = keysViewModel.getPanel(key.key.linkPanelNumber);
                }

                showEditKeyDialog(key, linkPanel);
            }
        });

    }

    /**
     * Opens EditKeyDialog for a key through the parent fragment manager. If a dialog with the same
     * tag is already there, it returns at once, so repeated taps do not stack dialogs. A positive
     * result with a linked panel applies the returned rows and columns and refreshes the page. For
     * keys without a linked panel the result is not applied here.
     */
    private void showEditKeyDialog(KeyExtended key, Panel linkPanel) {
        FragmentManager fragmentManager = getParentFragmentManager();
        Fragment existingRequester = fragmentManager.findFragmentByTag("EDIT_KEY_REQUEST_TAG");

        if (existingRequester != null) {
            return;
        }

        if(key == null || key.key == null)
            return;
        final EditKeyDialog editDialog = EditKeyDialog.newInstance(key, linkPanel);

        // Set the result listener for EditKeyDialog
        String requestCode = "31000";
        // Registered with this fragment as the lifecycle owner under a fixed request key.
        // Registering again under the same key replaces the previous listener, so only the latest
        // key's callback is kept.
        fragmentManager.setFragmentResultListener(requestCode, this, (requestKey, bundle) -> {
            boolean result = bundle.getBoolean("EDIT_KEY_MODEL_RESULT_KEY",false);

            if (result) {

                if(linkPanel != null) {

                    // Bundle.getInt returns 0 for a missing entry, so a result without rows or
                    // columns would save 0 for that value.
                    int rows = bundle.getInt("EDIT_KEY_ROWS_RESULT_KEY");
                    int cols = bundle.getInt("EDIT_KEY_COLS_RESULT_KEY");

                    keysViewModel.updateGroupKeyProp(key,cols,rows);
                    keysViewModel.refreshCurrentPage();
                }
            }
        });

        // Show the EditKeyDialog as a fragment dialog
        editDialog.show(fragmentManager.beginTransaction(), "EDIT_KEY_REQUEST_TAG");
    }

    /**
     * Sets up the side grid with a 5-wide span until the side observer sets the panel's columns,
     * and smaller text than the detail grid. UseSelected is turned on only for this adapter, which
     * is also the only one the side observer calls setSelectedItem on. The click, long-click,
     * delete and edit routing is the same as for the detail grid.
     */
    private void prepareSideKeysView() {
        binding.rvSideKeys.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        binding.rvSideKeys.setHasFixedSize(true);
        adSideKeys = new MainDetailKeysAdapter();
        adSideKeys.setTextSize(12);
        adSideKeys.UseSelected = true;
        binding.rvSideKeys.setAdapter(adSideKeys);


        adSideKeys.setOnItemClickListener(new MainDetailKeysAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(KeyExtended key, View v) {
                if(key!= null) {

                    // Same routing as the detail grid: departments open detail, static panels go
                    // to detail or side by target container, and other keys reach the listener
                    // only outside edit mode.
                    if(key.key.linkType == LinkType.Department)
                        keysViewModel.setCurrentDetail(key);
                    else if(key.key.linkType == LinkType.StaticPanel){
                        Panel panel = keysViewModel.getPanel(key.key.linkPanelNumber);
                        if(panel != null) {
                            if (panel.targetContainer == TargetContainerType.Center)
                                keysViewModel.setCurrentDetail(key);
                            else
                                keysViewModel.setCurrentSide(key);
                        }
                        else
                            keysViewModel.setCurrentDetail(key);
                    }
                    else {
                        if(editKeysMode)
                            return;
                        if(listener != null)
                            listener.onKeyClick(key, v);
                    }
                }
            }
        });

        adSideKeys.setOnItemLongClickListener(new MainDetailKeysAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(@Nullable KeyExtended key, @Nullable View view) {
                // Long presses reach the listener only for PLU keys, and only outside edit mode.
                if(key != null && key.key.linkType == LinkType.Plu){
                    if(editKeysMode)
                        return;
                    if(listener != null){
                        listener.onKeyLongClick(key, view);
                    }
                }
            }
        });

        adSideKeys.setOnDeleteItemClickListener(new MainDetailKeysAdapter.OnDeleteItemClickListener() {
            @Override
            public void onDeleteItemClick(KeyExtended key, View view) {
                if(key != null){
                    keysViewModel.deleteKey(key);
                }
            }
        });

        adSideKeys.setOnEditItemClickListener(new MainDetailKeysAdapter.OnEditItemClickListener() {
            @Override
            public void onEditItemClick(KeyExtended key, View view) {
                if(key == null)
                    return;

                // Keys without a linked panel number open the editor with a null panel.
                Panel linkPanel = null;
                if(key.key.linkPanelNumber != null ) {
                    linkPanel = keysViewModel.getPanel(key.key.linkPanelNumber);
                }

                showEditKeyDialog(key, linkPanel);
            }
        });
    }

    /**
     * Opens KeysSelectionDialog for the given panel through the activity's fragment manager, so
     * the fragment must be attached when it is called. A result listener is registered under a
     * fixed request key tied to this fragment's lifecycle.
     */
    private void showKeysSelectionDialog(int panelNumber) {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment existingRequester = fragmentManager.findFragmentByTag("KEYS_SELECTION_REQUEST_TAG");
        if (existingRequester != null) {
            fragmentTransaction.remove(existingRequester);
        }

        fragmentTransaction.addToBackStack(null);

        // The second argument is passed as false for every selection started from this fragment.
        final KeysSelectionDialog dialog = KeysSelectionDialog.newInstance(panelNumber, false);

        // Set the result listener for KeysSelectionDialog
        String requestCode = "21000";
        fragmentManager.setFragmentResultListener(requestCode, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                bundle.getBoolean("KEYS_SELECTION_MODEL_RESULT_KEY",false);
            }
        });

        // Show the KeysSelectionDialog as a fragment dialog
        dialog.show(fragmentManager.beginTransaction(), "KEYS_SELECTION_REQUEST_TAG");
    }

    /**
     * Attaching lets items in both grids be dragged. This is called only when edit mode turns on.
     */
    private void attachItemsTouchHelper(){
        itemTouchHelperDetail.attachToRecyclerView(binding.rvDetailKeys);
        itemTouchHelperSide.attachToRecyclerView(binding.rvSideKeys);
    }

    /**
     * Passing null detaches each helper from its list, so the grids can no longer be dragged
     * outside edit mode.
     */
    private void detachItemsTouchHelper(){
        itemTouchHelperDetail.attachToRecyclerView(null);
        itemTouchHelperSide.attachToRecyclerView(null);
    }

    /**
     * Drag-only reordering shared by both grids. During a drag the item moves by adjacent swaps.
     * Moving from 1 to 4 swaps (1,2), (2,3), (3,4), so the item ends at 4 and items 2 to 4 each
     * shift up one. When the drag ends, clearView sends the whole reordered list to
     * updateKeysPosition.
     */
    private void initItemTouchHelperCallback() {
        _ithCallback = new ItemTouchHelper.Callback() {


            @Override
            public boolean onMove(RecyclerView rvDetailKeys, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

                // get the viewHolder's and target's positions in your adapter data, swap them
                if (viewHolder.getBindingAdapterPosition() < target.getBindingAdapterPosition()) {
                    for (int i = viewHolder.getBindingAdapterPosition(); i < target.getBindingAdapterPosition(); i++) {
                        // The list from getItems is changed in place, so the adapter reflects the
                        // new order before it is notified.
                        Collections.swap(((MainDetailKeysAdapter) rvDetailKeys.getAdapter()).getItems(), i, i + 1);
                    }
                } else {
                    for (int i = viewHolder.getBindingAdapterPosition(); i > target.getBindingAdapterPosition(); i--) {
                        Collections.swap(((MainDetailKeysAdapter) rvDetailKeys.getAdapter()).getItems(),  i, i - 1);
                    }
                }

                // and notify the adapter that its dataset has changed
                rvDetailKeys.getAdapter().notifyItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                return true;
            }


            @Override
            public void clearView(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder) {
                // Saves the order once per drop rather than after every step of the move, and
                // before the base class resets the row's drag appearance.
                keysViewModel.updateKeysPosition(((MainDetailKeysAdapter)recyclerView.getAdapter()).getItems());
                super.clearView(recyclerView, viewHolder);
            }


            @Override
            public int getMovementFlags(@NonNull RecyclerView rvImages, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Only drag directions are given and no swipe flags, so items can be dragged in
                // all four directions but never swiped.
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }
        };

        itemTouchHelperSide = new ItemTouchHelper(_ithCallback);
        itemTouchHelperDetail = new ItemTouchHelper(_ithCallback);
    }


    /**
     * Passes an externally reordered list straight to the view model.
     */
    public void updateKeysPosition(List<KeyExtended> keys) {
        keysViewModel.updateKeysPosition(keys);
    }

    /**
     * Selecting a tab runs the master strip's listener, so the view model follows the chosen
     * index.
     */
    public void setCurrentTab(int index){
        binding.tlKeysGroups.selectTab(binding.tlKeysGroups.getTabAt(index));
    }

    /**
     * Only the detail adapter receives the transaction, and all its rows are rebound to show it.
     */
    public void refreshCurrentPage(Transaction transaction) {
        adDetailKeys.transaction = transaction;
        adDetailKeys.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Inflated with data binding and not attached to the container, because the fragment manager
     * adds the returned root view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_plu_keys , container, false);
        return binding.getRoot();
    }

    /**
     * The order matters. The view model must exist before the tab listeners and adapters use it.
     * The touch helpers must exist before edit mode can attach them. The adapters are created
     * before the timer starts, because the schedule check walks the detail adapter's items.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        prepareViewModel();

        initItemTouchHelperCallback();

        prepareMasterKeysView();

        prepareSideTabsView();

        prepareSideKeysView();

        prepareDetailKeysView();

        startUpdating();
    }

    /**
     * The minute-by-minute schedule checks stop when the fragment itself is destroyed, not when
     * only its view is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        stopUpdating();
    }

    /**
     * Receives key presses that do not navigate between panels: clicks on keys that are neither
     * departments nor static panels, and long presses on PLU keys, both only outside edit mode.
     */
    public interface KeysListener {
        void onKeyClick(KeyExtended key, View v);
        void onKeyLongClick(KeyExtended key, View v);
    }

}
