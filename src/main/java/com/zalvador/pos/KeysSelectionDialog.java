/*
 * A full-screen dialog lets the user pick entries to add as keys to a panel, either department and
 * article items or discount, tender, correction and system functions, as chosen by the isFunctions
 * argument. onViewCreated wires the parts in order: view model observers, the tab list, the search
 * box, then one item adapter per tab. Tapping a tab swaps which item adapter rvItems shows and
 * clears the search text. Tapping an item toggles it in selectedItems. Add passes each picked item
 * with panelId to the view model, and every button posts a boolean result under
 * KEYS_SELECTION_REQUEST_CODE before dismissing.
 */
package com.zalvador.pos;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.adapters.KeysSelectionAdapter;
import com.zalvador.pos.adapters.SimpleListAdapter;
import com.zalvador.pos.dataservices.backoffice.models.CorrectionType;
import com.zalvador.pos.localdata.models.Correction;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.tenders.TenderDialog;
import com.zalvador.pos.utilities.PanelBuilder;
import com.zalvador.pos.viewmodels.KeysSelectionViewModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class KeysSelectionDialog extends BaseDialog {

    /**
     * Chooses the mode: true shows the discount, tender, correction and system tabs, and false
     * shows the department and article tabs. It is read from the arguments in onCreate.
     */
    private boolean isFunctions;
    /**
     * Panel that every chosen key is added to; it is passed unchanged to each AddNewKey call.
     */
    private int panelId;

    public static final String KEYS_SELECTION_REQUEST_TAG = "KEYS_SELECTION_REQUEST_TAG";
    /**
     * Fragment result key that sendResult posts under; a listener in the parent fragment manager
     * must register this same string to receive the outcome.
     */
    public static final String KEYS_SELECTION_REQUEST_CODE = "21000";
    public static final String KEYS_SELECTION_RESULT_KEY = "KEYS_SELECTION_RESULT_KEY";
    public static final String KEYS_SELECTION_MODEL_RESULT_KEY = "KEYS_SELECTION_MODEL_RESULT_KEY";

    public KeysSelectionDialog() {
    }

    /**
     * Passes the values through arguments, so they are kept when the system recreates the dialog.
     */
    public static KeysSelectionDialog newInstance(int panelId, boolean isFunctions) {
        KeysSelectionDialog dialog = new KeysSelectionDialog();
        Bundle args = new Bundle();
        // These argument keys must match the ones onCreate reads back; a mismatch leaves panelId
        // at 0 and isFunctions false.
        args.putInt("panelId", panelId);
        args.putBoolean("isFunctions", isFunctions);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Supplies the department, article, discount, tender and correction lists and receives new
     * keys; it is created in prepareViewModel.
     */
    private KeysSelectionViewModel mViewModel;

    private RecyclerView lvTabs;
    private RecyclerView rvItems;
    private TextInputLayout edSearch;
    private Button btAdd;
    private Button btAddEmptySpace;
    private Button btClose;
    /**
     * Adapter for the tab list; its selected item decides which item adapter rvItems shows and
     * whether the search text filters anything.
     */
    private SimpleListAdapter adapter = new SimpleListAdapter();

    /**
     * Tab entries for item mode; each id string is the key matched by the switch statements in the
     * tab click and search handlers.
     */
    public List<SimpleListAdapter.KeysSelectionItem> ITEMS_TABS;

    public List<SimpleListAdapter.KeysSelectionItem> FUNCTIONS_TABS;

    private TabLayout tlItemsType;


    private KeysSelectionAdapter<Department> adItemsDepartments;
    private KeysSelectionAdapter<Plu> adItemsPlus;
    private KeysSelectionAdapter<Discount> adItemsDiscounts;
    private KeysSelectionAdapter<Tender> adItemsTenders;
    private KeysSelectionAdapter<Correction> adItemsCorrections;
    private KeysSelectionAdapter<com.zalvador.pos.localdata.models.System> adItemsSystem;

    /**
     * Objects picked across all tabs, in the order they were picked. Entries are compared by
     * reference, so the same object is never held twice, and Add walks this list.
     */
    private List<Object> selectedItems = new ArrayList<>();

    /**
     * Observers are tied to the view lifecycle, so LiveData only delivers values once that
     * lifecycle is started. That happens after onViewCreated has run prepareItemsView and created
     * the adapters these lambdas use.
     */
    private void prepareViewModel() {
        mViewModel = new ViewModelProvider(this).get(KeysSelectionViewModel.class);

        mViewModel.departments.observe(getViewLifecycleOwner(), departments -> adItemsDepartments.setItems(mViewModel.departments.getValue()));
        mViewModel.plus.observe(getViewLifecycleOwner(), plus -> adItemsPlus.setItems(mViewModel.plus.getValue()));
        mViewModel.discounts.observe(getViewLifecycleOwner(), discounts -> adItemsDiscounts.setItems(mViewModel.discounts.getValue()));
        // Tenders go through TenderDialog.getViewableTenders before display rather than being
        // shown as delivered.
        mViewModel.tenders.observe(getViewLifecycleOwner(), tenders -> adItemsTenders.setItems(TenderDialog.getViewableTenders(mViewModel.tenders.getValue())));
        // Only corrections whose Function is Min or Refund are offered; for example, a list
        // holding one Min and one other type shows just the Min entry.
        mViewModel.corrections.observe(getViewLifecycleOwner(), corrections -> {
            List<Correction> correctionsList = new ArrayList<>();
            for (Correction correction : corrections) {
                if (correction.Function == CorrectionType.Min || correction.Function == CorrectionType.Refund) {
                    correctionsList.add(correction);
                }
            }
            adItemsCorrections.setItems(correctionsList);
        });
    }

    /**
     * Builds both tab lists with labels from string resources, so it needs the fragment attached.
     * It runs again each time prepareTabListView does, replacing the previous lists.
     */
    private void fillStringsList() {
        FUNCTIONS_TABS = new ArrayList<SimpleListAdapter.KeysSelectionItem>() {
            {
                add(new SimpleListAdapter.KeysSelectionItem("DISCOUNTS", getResources().getString(R.string.dialog_KeysSelection_functions_discounts)));
                add(new SimpleListAdapter.KeysSelectionItem("TENDERS", getResources().getString(R.string.dialog_KeysSelection_functions_tenders)));
                add(new SimpleListAdapter.KeysSelectionItem("CORRECTIONS", getResources().getString(R.string.dialog_KeysSelection_functions_corrections)));
                add(new SimpleListAdapter.KeysSelectionItem("SYSTEM", getResources().getString(R.string.dialog_KeysSelection_functions_system)));
            }
        };

        ITEMS_TABS = new ArrayList<SimpleListAdapter.KeysSelectionItem>() {
            {
                add(new SimpleListAdapter.KeysSelectionItem("DEPARTMENTS", getResources().getString(R.string.dialog_KeysSelection_items_Departments)));
                add(new SimpleListAdapter.KeysSelectionItem("ARTICLES", getResources().getString(R.string.dialog_KeysSelection_items_Articles)));
            }
        };
    }

    /**
     * Shows the tab set that matches isFunctions and pre-selects its first entry. That entry lines
     * up with the adapter prepareItemsView puts in rvItems first, discounts or departments.
     */
    private void prepareTabListView() {

        fillStringsList();

        List<SimpleListAdapter.KeysSelectionItem> itemsTabs;
        if (isFunctions) {
            itemsTabs = FUNCTIONS_TABS;
        } else {
            itemsTabs = ITEMS_TABS;
        }

        lvTabs = getView().findViewById(R.id.lvTabs);

        lvTabs.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        lvTabs.setHasFixedSize(true);

        adapter.setItems(itemsTabs);
        // get(0) relies on both tab lists being non-empty, which fillStringsList ensures by adding
        // four and two entries.
        adapter.setSelectedItem(itemsTabs.get(0));

        lvTabs.setAdapter(adapter);
        adapter.setOnItemClickListener(new SimpleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SimpleListAdapter.KeysSelectionItem item, boolean isSelected) {
                if (item == null) return;
                // Each tab id maps to one prebuilt adapter; an id with no case leaves rvItems
                // unchanged.
                switch (item.id) {
                    case "DEPARTMENTS":
                        rvItems.setAdapter(adItemsDepartments);
                        break;
                    case "ARTICLES":
                        rvItems.setAdapter(adItemsPlus);
                        break;
                    case "DISCOUNTS":
                        rvItems.setAdapter(adItemsDiscounts);
                        break;
                    case "TENDERS":
                        rvItems.setAdapter(adItemsTenders);
                        break;
                    case "CORRECTIONS":
                        rvItems.setAdapter(adItemsCorrections);
                        break;
                    case "SYSTEM":
                        rvItems.setAdapter(adItemsSystem);
                        break;
                }

                // Clearing the search text fires afterTextChanged. An empty query matches every
                // name because contains("") is true, so a filtered department or article list goes
                // back to the full list.
                edSearch.getEditText().setText("");
            }
        });
    }

    private void prepareTabView() {
    }

    /**
     * Case-insensitive substring match of the trimmed Name against the trimmed query; for example,
     * " DRI" becomes "dri" and keeps "Soft Drinks". With no loaded list it returns and leaves the
     * adapter as it is. The filtered list holds the same objects, so reference checks in
     * selectedItems still match.
     */
    private void filterDepartments(String what) {
        if (mViewModel.departments.getValue() == null) return;

        List<Department> departments = new ArrayList<>();

        for (Department department : mViewModel.departments.getValue()) {
            if (department.Name.trim().toLowerCase().contains(what.trim().toLowerCase()))
                departments.add(department);
        }

        adItemsDepartments.setItems(departments);
    }

    /**
     * Same matching as filterDepartments, applied to each article's Name1.
     */
    private void filterPlus(String what) {
        if (mViewModel.plus.getValue() == null) return;

        List<Plu> plus = new ArrayList<>();

        for (Plu plu : mViewModel.plus.getValue()) {
            if (plu.Name1.trim().toLowerCase().contains(what.trim().toLowerCase()))
                plus.add(plu);
        }

        adItemsPlus.setItems(plus);
    }

    private void prepareSearch() {
        edSearch = requireView().findViewById(R.id.edSearch);
        edSearch.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter follows the tab currently selected in the tab adapter; with none
                // selected, the text is ignored.
                SimpleListAdapter.KeysSelectionItem selectedItem = adapter.getSelectedItem();
                if (selectedItem == null) return;
                // Only departments and articles can be filtered
                switch (selectedItem.id) {
                    case "DEPARTMENTS":
                        filterDepartments(s.toString());
                        break;
                    case "ARTICLES":
                        filterPlus(s.toString());
                        break;
                    case "DISCOUNTS":
                        break;
                    case "TENDERS":
                        break;
                    case "CORRECTIONS":
                        break;
                    case "SYSTEM":
                        break;
                }
            }
        });
    }

    /**
     * Creates one adapter per tab up front, so switching tabs only swaps adapters and each keeps
     * its own list while hidden.
     */
    private void prepareItemsView() {
        rvItems = requireView().findViewById(R.id.rvItems);
        rvItems.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvItems.setHasFixedSize(true);

        adItemsDepartments = new KeysSelectionAdapter<>();
        // Toggle: first drop the item if it is already picked, then add it back only when the
        // adapter reports it selected. Example: pick A, pick B, unpick A gives [B]; picking A
        // again gives [B, A].
        adItemsDepartments.setOnItemClickListener((item, itemView, selected) -> {
            if (item != null) {
                for (Object placeholder : selectedItems) {
                    if (placeholder == item) {
                        selectedItems.remove(placeholder);
                        // Leaving the loop straight after remove is required; continuing a
                        // for-each over a list that was just changed would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
                if (selected == true) {
                    selectedItems.add(item);
                }
            }
        });

        adItemsPlus = new KeysSelectionAdapter<>();
        // Same toggle as for departments; the handlers for the remaining tabs below repeat it.
        adItemsPlus.setOnItemClickListener((item, itemView, selected) -> {
            if (item != null) {
                for (Object placeholder : selectedItems) {
                    if (placeholder == item) {
                        selectedItems.remove(placeholder);
                        break;
                    }
                }
                if (selected == true) {
                    selectedItems.add(item);
                }
            }
        });

        adItemsDiscounts = new KeysSelectionAdapter<>();
        adItemsDiscounts.setOnItemClickListener((item, itemView, selected) -> {
            if (item != null) {
                for (Object placeholder : selectedItems) {
                    if (placeholder == item) {
                        selectedItems.remove(placeholder);
                        break;
                    }
                }
                if (selected == true) {
                    selectedItems.add(item);
                }
            }
        });

        adItemsTenders = new KeysSelectionAdapter<>();
        adItemsTenders.setOnItemClickListener((item, itemView, selected) -> {
            if (item != null) {
                for (Object placeholder : selectedItems) {
                    if (placeholder == item) {
                        selectedItems.remove(placeholder);
                        break;
                    }
                }
                if (selected == true) {
                    selectedItems.add(item);
                }
            }
        });

        adItemsCorrections = new KeysSelectionAdapter<>();
        adItemsCorrections.setOnItemClickListener((item, itemView, selected) -> {
            if (item != null) {
                for (Object placeholder : selectedItems) {
                    if (placeholder == item) {
                        selectedItems.remove(placeholder);
                        break;
                    }
                }
                if (selected == true) {
                    selectedItems.add(item);
                }
            }
        });

        adItemsSystem = new KeysSelectionAdapter<>();
        // System entries come from the fixed PanelBuilder list rather than the view model, so this
        // adapter is filled once here.
        adItemsSystem.setItems(PanelBuilder.FUNCTIONS_SYSTEM_ITEMS);
        adItemsSystem.setOnItemClickListener((item, itemView, selected) -> {
            if (item != null) {
                for (Object placeholder : selectedItems) {
                    if (placeholder == item) {
                        selectedItems.remove(placeholder);
                        break;
                    }
                }
                if (selected == true) {
                    selectedItems.add(item);
                }
            }
        });

        // The initial adapter matches the first tab pre-selected in prepareTabListView.
        if (isFunctions) {
            rvItems.setAdapter(adItemsDiscounts);
        } else {
            rvItems.setAdapter(adItemsDepartments);
        }
    }

    /**
     * Posts true after keys were added and false on close, under KEYS_SELECTION_REQUEST_CODE with
     * the flag at KEYS_SELECTION_MODEL_RESULT_KEY, then dismisses.
     */
    private void sendResult(boolean result) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEYS_SELECTION_MODEL_RESULT_KEY, result);
        getParentFragmentManager().setFragmentResult(KEYS_SELECTION_REQUEST_CODE, bundle);
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;

        // A stray tap outside the dialog does not close it and drop the picked items.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both fields keep their defaults: panel 0 and item mode.
        Bundle args = getArguments();
        if (args != null) {
            panelId = args.getInt("panelId");
            isFunctions = args.getBoolean("isFunctions");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Asks the host activity's window to keep the soft keyboard hidden.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return inflater.inflate(R.layout.dialog_keys_selection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root layout's minimum size is set to the full display in pixels, so the dialog fills
        // the screen.
        int dialogWidth = requireActivity().getResources().getDisplayMetrics().widthPixels;
        int dialogHeight = requireActivity().getResources().getDisplayMetrics().heightPixels;

        requireView().findViewById(R.id.rootLayout).setMinimumWidth(dialogWidth);
        requireView().findViewById(R.id.rootLayout).setMinimumHeight(dialogHeight);

        // The tab and search handlers use rvItems, edSearch and the item adapters. All of these
        // are set here before any tap or text change can arrive, since such events come after this
        // method returns.
        prepareViewModel();
        prepareTabListView();
        prepareSearch();
        prepareItemsView();

        btAdd = view.findViewById(R.id.btAdd);
        btAdd.setOnClickListener(clickView -> {
            // Every picked object is added to the panel in the order it was picked. With nothing
            // picked, no key is added but the result is still true.
            for (Object item : selectedItems) {
                mViewModel.AddNewKey(panelId, item);
            }
            sendResult(true);
        });

        btAddEmptySpace = view.findViewById(R.id.btAddEmptySpace);
        btAddEmptySpace.setOnClickListener(clickView -> {
            // Passes null in place of an item for the empty-space key.
            mViewModel.AddNewKey(panelId, null);
            sendResult(true);
        });

        btClose = view.findViewById(R.id.btClose);
        btClose.setOnClickListener(clickView -> {
            // Closing adds nothing and reports false.
            sendResult(false);
        });
    }
}
