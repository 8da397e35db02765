/*
 * Runs a back-office dialog form that creates or edits a condiment group: its name, its minimum
 * and maximum condiment counts, whether it is an Extras or a Supplements group, and its list of
 * condiments. Each condiment points either at a modifier or at an add-on PLU, and is picked
 * through a multi-select list dialog that matches on the picked entity's Random value. The working
 * list `condiments`, the adapter `adCondiments` and the `deletedCondiments` record are shared by
 * the read, pick, delete and save paths. The adapter must be created in
 * `prepareCondimentsListView` before any of the read or pick paths touch it. Once `afterSave`
 * supplies the saved group's number, the condiments are posted to the cloud repository. The local
 * rows for that group are then replaced with what the post returned.
 */
package com.zalvador.pos.ui.backoffice.condimentgroup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.DialogCondimentGroupFormBinding;
import com.zalvador.pos.localdata.models.Condiment;
import com.zalvador.pos.localdata.models.CondimentGroup;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.repository.backoffice.CondimentGroupRepo;
import com.zalvador.pos.repository.backoffice.CondimentRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.CondimentGroupRepository;
import com.zalvador.pos.repository.localdata.CondimentRepository;
import com.zalvador.pos.repository.localdata.ModifierRepository;
import com.zalvador.pos.repository.localdata.PluRepository;
import com.zalvador.pos.ui.backoffice.base.BaseFormDialog;
import com.zalvador.pos.ui.backoffice.base.SelectionMode;
import com.zalvador.pos.ui.backoffice.condiment.CondimentListAdapter;
import com.zalvador.pos.ui.backoffice.modifier.ModifierListFragment;
import com.zalvador.pos.ui.backoffice.plu.PluListFragment;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Form dialog typed on the local Room model and the cloud model of a condiment group; the
 * BaseFormDialog hooks below supply its keys, repositories, views, validation and post-save work.
 */
public class CondimentGroupFormDialog extends BaseFormDialog<CondimentGroup, com.zalvador.pos.dataservices.backoffice.models.CondimentGroup> {

    /**
     * Fragment-result codes, tag and keys that `setClasses` hands to the base class for this
     * form's request and result.
     */
    public static final String CONDIMENT_GROUP_FORM_REQUEST_CODE = "97000";
    public static final String CONDIMENT_GROUP_FORM_REQUEST_TAG = "CONDIMENT_GROUP_FORM_REQUEST_TAG";
    public static final String CONDIMENT_GROUP_FORM_RESULT_KEY = "CONDIMENT_GROUP_FORM_RESULT_KEY";
    public static final String CONDIMENT_GROUP_FORM_MODEL_RESULT_KEY = "CONDIMENT_GROUP_FORM_MODEL_RESULT_KEY";

    /**
     * Builds the dialog with the arguments that the inherited `getBundle` makes from the given
     * item string.
     */
    public static CondimentGroupFormDialog newInstance(String item) {
        CondimentGroupFormDialog fragment = new CondimentGroupFormDialog();
        Bundle bundle = getBundle(item);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Narrows the base class's generic `binding` field; it is only valid after
     * `setBindingWithViews` has inflated the layout.
     */
    private DialogCondimentGroupFormBinding getBinding() {
        return (DialogCondimentGroupFormBinding) binding;
    }

    /**
     * Created in `prepareCondimentsListView`. Loading, adding and removing condiments all go
     * through it, so nothing may use it before that method runs.
     */
    private CondimentListAdapter adCondiments;

    @Override
    protected void setClasses() {
        // Registers the result keys, request code and tag, and the local and cloud model classes,
        // so the base class can pass results and convert between the two models.
        formModelResultKey = CONDIMENT_GROUP_FORM_MODEL_RESULT_KEY;
        formResultKey = CONDIMENT_GROUP_FORM_RESULT_KEY;
        formRequestCode = CONDIMENT_GROUP_FORM_REQUEST_CODE;
        formRequestTag = CONDIMENT_GROUP_FORM_REQUEST_TAG;
        localClazz = CondimentGroup.class;
        cloudClazz = com.zalvador.pos.dataservices.backoffice.models.CondimentGroup.class;

    }

    @Override
    protected void setRepos() {
        // The local repository backs the group row on the device, and the cloud repository backs
        // the remote copy the base class saves to.
        localRepo = new CondimentGroupRepository(requireActivity().getApplication());
        cloudRepo = new CondimentGroupRepo(requireActivity().getApplication());
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form layout and gives the base class its save and cancel buttons.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_condiment_group_form, container, false);
        btSave = getBinding().btSave;
        btCancel = getBinding().btCancel;
    }

    /**
     * Loads all modifiers into the adapter so modifier condiments can be shown. `observe` calls
     * the lambda on each LiveData emission, not only once, so the callback, and any
     * `readCondiments` chained after it, runs again whenever the modifier data changes.
     * `onFailure` is never called from here.
     */
    private void readModifiers(SingleItemOfDataCallback<Boolean> callback){
        ModifierRepository modifierRepository = new ModifierRepository(requireActivity().getApplication());
        modifierRepository.getAllItems().observe(getViewLifecycleOwner(), modifiers -> {
            adCondiments.setModifiers(modifiers);
            callback.onSuccess(true);
        });
    }

    /**
     * Same pattern as `readModifiers`, but it feeds the adapter with the add-on PLUs used by
     * supplement condiments.
     */
    private void readSupplements(SingleItemOfDataCallback<Boolean> callback){
        PluRepository pluRepository = new PluRepository(requireActivity().getApplication());
        pluRepository.getAddonsObserve().observe(getViewLifecycleOwner(), plus -> {
            adCondiments.setSupplements(plus);
            callback.onSuccess(true);
        });
    }

    /**
     * Working list of the group's condiments. It starts empty and, for a saved group, is replaced
     * by each result the repository observer delivers.
     */
    private ArrayList<Condiment> condiments = new ArrayList<>();
    private void readCondiments() {
        try {
            // Number 0 means the group has not been saved yet, so there is nothing stored to load
            // and the in-memory list is shown as it is. Enabling both radio buttons only while the
            // list is empty keeps the group type from being switched once condiments exist.
            if (mItem.Number == 0){
                getBinding().rbIsExtras.setEnabled(condiments.size() == 0);
                getBinding().rbIsSupplements.setEnabled(condiments.size() == 0);
                adCondiments.setItems(condiments);
                getBinding().rvCondiments.scheduleLayoutAnimation();
            } else {
                CondimentRepository condimentRepository = new CondimentRepository(requireActivity().getApplication());
                // Observes the stored condiments of this group, so the list, the radio button
                // state and the layout animation are refreshed on every database change for it.
                condimentRepository.getCondimentsByGroup(mItem.Number).observe(getViewLifecycleOwner(), new Observer<List<Condiment>>() {
                    @Override
                    public void onChanged(List<Condiment> result) {
                        CondimentGroupFormDialog.this.condiments = (ArrayList<Condiment>) result;
                        getBinding().rbIsExtras.setEnabled(condiments.size() == 0);
                        getBinding().rbIsSupplements.setEnabled(condiments.size() == 0);
                        adCondiments.setItems(condiments);
                        getBinding().rvCondiments.scheduleLayoutAnimation();
                    }
                });
            }
        } catch (Exception e) {
            Toast.makeText(requireContext(), getResources().getString(R.string.dialog_CondimentGroupForm_message_errorGetCondiments), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Condiments removed during this edit session. `saveCondiments` sends the ones already stored
     * to the cloud with their `IsDeleted` flag set.
     */
    private final ArrayList<Condiment> deletedCondiments = new ArrayList<>();
    /**
     * Flags the condiment as deleted, removes the first equal entry from the adapter and records
     * it. The object is recorded even if no equal entry was found in `condiments`.
     */
    private void deleteCondiment(Condiment condiment) {
        if (condiment == null) return;
        try {
            condiment.IsDeleted = true;
            for (Condiment item : condiments) {
                if (item.equals(condiment)) {
                    adCondiments.removeItem(item);
                    break;
                }
            }
            deletedCondiments.add(condiment);
        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends every current and deleted condiment to the cloud, then rebuilds the local rows from
     * the returned list. It blocks on each future's `get()`. Local data is only deleted after the
     * post returns a non-empty list, so a failed post leaves the stored condiments as they were.
     * Every outcome ends in exactly one callback call.
     */
    private void saveCondiments(int condimentGroupNumber, SingleItemOfDataCallback<Boolean> callback) {
        try {
            // Builds the cloud list from a snapshot of the current condiments; the objects
            // themselves are shared, so the group number set below also lands on them.
            List<Condiment> localCondiments = new ArrayList<>(condiments);
            List<com.zalvador.pos.dataservices.backoffice.models.Condiment> cloudCondiments = new ArrayList<>();

            for (Condiment cond: localCondiments) {
                // Condiments added while the group was still new were created with
                // `CondimentGroupNumber` 0 (`mItem.Number`). Here they receive the real number,
                // e.g. 0 becomes 17 when `afterSave` passes group 17.
                cond.CondimentGroupNumber = condimentGroupNumber;
                com.zalvador.pos.dataservices.backoffice.models.Condiment cloudCond = new com.zalvador.pos.dataservices.backoffice.models.Condiment();
                Mapper.copy(cond, cloudCond);
                cloudCondiments.add(cloudCond);
            }

            for (Condiment cond: deletedCondiments) {
                // A deleted condiment with Number 0 was never stored, so there is nothing to
                // delete remotely and it is dropped.
                if (cond.Number == 0) continue;
                cond.CondimentGroupNumber = condimentGroupNumber;
                com.zalvador.pos.dataservices.backoffice.models.Condiment cloudCond = new com.zalvador.pos.dataservices.backoffice.models.Condiment();
                Mapper.copy(cond, cloudCond);
                cloudCondiments.add(cloudCond);
            }

            CondimentRepository condimentRepository = new CondimentRepository(requireActivity().getApplication());

            CondimentRepo condimentRepo = new CondimentRepo(requireActivity().getApplication());

            // Posts all condiments for the configured branch. A null or empty reply is treated as
            // failure; for example, posting three condiments and getting back an empty list
            // reports an error and skips the local delete.
            List<com.zalvador.pos.dataservices.backoffice.models.Condiment> singleItemOfData = condimentRepo.PostAll(ConfigurationManager.getConfig().getBranch().Id, cloudCondiments).get();
            if (singleItemOfData == null || singleItemOfData.size() == 0) {
                callback.onFailure(new Exception(getResources().getString(R.string.dialog_CondimentGroupForm_message_errorSaveCondiments)));
                return;
            }

            try {
                // Clears the group's local condiments before inserting the returned set, so local
                // rows mirror the post's reply instead of being added next to the old ones.
                Boolean result = condimentRepository.deleteByGroup(condimentGroupNumber).get();
                if (!result) {
                    callback.onFailure(new Exception(getResources().getString(R.string.dialog_CondimentGroupForm_message_errorSaveCondiments)));
                    return;
                }

                localCondiments = new ArrayList<>();

                for (com.zalvador.pos.dataservices.backoffice.models.Condiment cond: singleItemOfData) {
                    // Returned entries still flagged as deleted are skipped, so removed condiments
                    // do not reappear in the local table.
                    if (cond.IsDeleted) continue;
                    Condiment cloudCond = new Condiment();
                    Mapper.copy(cond, cloudCond);
                    localCondiments.add(cloudCond);
                }

                // Stores the returned, non-deleted condiments. A false result reports the same
                // save error as the other failure paths.
                result = condimentRepository.insertItems(localCondiments).get();
                if (result) {
                    callback.onSuccess(true);
                } else {
                    callback.onFailure(new Exception(getResources().getString(R.string.dialog_CondimentGroupForm_message_errorSaveCondiments)));
                }
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
                // Appends the exception message directly after the localized error text, without a
                // separator.
                callback.onFailure(new Exception(getResources().getString(R.string.dialog_CondimentGroupForm_message_errorSaveCondiments) + e.getMessage()));
            }

        } catch (Exception e) {
            // Any other exception, including one thrown while waiting on the cloud post, is passed
            // to the callback unchanged.
            callback.onFailure(e);
        }
    }

    private void prepareCondimentsListView() {
        // The anonymous layout manager rewrites the height of every child's layout params to 56
        // before accepting them. `LayoutParams` heights are in pixels, so rows are 56 px tall on
        // every screen density.
        getBinding().rvCondiments.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                lp.height = 56;
                return true;
            }
        });
        adCondiments = new CondimentListAdapter();
        getBinding().rvCondiments.setAdapter(adCondiments);

        // A new group has no type chosen yet, so both supplements and modifiers are loaded. They
        // are chained so that `readCondiments` runs only after both have reached the adapter. An
        // existing group loads only the source that matches `IsSupplementGroup`.
        if (isNew) {
            readSupplements(new SingleItemOfDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean item) {
                    readModifiers(new SingleItemOfDataCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean item) {
                            readCondiments();
                        }
                        @Override
                        public void onFailure(Throwable ex) {}
                    });
                }
                @Override
                public void onFailure(Throwable ex) {}
            });
        } else {
            if (mItem.IsSupplementGroup) {
                readSupplements(new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean item) {
                        readCondiments();
                    }
                    @Override
                    public void onFailure(Throwable ex) {}
                });
            } else {
                readModifiers(new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean item) {
                        readCondiments();
                    }
                    @Override
                    public void onFailure(Throwable ex) {}
                });
            }
        }

        // Deleting a row first asks for confirmation, showing the condiment's `toString` in the
        // message; plain row clicks do nothing.
        adCondiments.setOnItemClickListener(new CondimentListAdapter.OnItemClickListener() {
            @Override
            public void onItemDelete(Condiment item) {
                if (item == null) return;
                new AlertDialog.Builder(getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.dialog_CondimentGroupForm_deleteDialog_title))
                        .setMessage(getResources().getString(R.string.dialog_CondimentGroupForm_deleteDialog_message, item.toString()))
                        .setPositiveButton(getResources().getString(R.string.global_yes), (dialog, which) -> {
                            deleteCondiment(item);
                        })
                        .setNegativeButton(getResources().getString(R.string.global_no), null)
                        .show();
            }

            @Override
            public void onItemClick(Condiment item) {
            }
        });

    }

    /**
     * Opens the modifier picker in multi-select mode, pre-selecting the `ModifierNumber` of each
     * current condiment; condiments without a modifier contribute null entries. Each class in the
     * type list matches the value at the same position in the value list.
     */
    private void showModifierListDialog() {
        String[] preSelectedNumbers = new String[condiments.size()];
        for (int i = 0; i < condiments.size(); i++) {
            preSelectedNumbers[i] = condiments.get(i).ModifierNumber;
        }
        ViewsUtils.showDialogFragment(getParentFragmentManager(), this,
                "MODIFIER_LIST_REQUEST_TAG", "96001",
                ModifierListFragment.class,
                Arrays.asList(boolean.class, SelectionMode.class, String[].class),
                Arrays.asList(true, SelectionMode.MULTI, preSelectedNumbers),
                new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        // The boolean flag signals that a selection was confirmed; only then is
                        // the selection string turned into modifiers by `EntityHelper.toList`.
                        if (result.getBoolean("MODIFIER_LIST_MODEL_RESULT_KEY", false)) {
                            List<Modifier> resultItems = EntityHelper.toList(Modifier.class, result.getString("MODIFIER_LIST_RESULT_KEY"));
                            //remove the already existing condiments from the result
                            List<Condiment> condimentsClone = new ArrayList<>(condiments);
                            List<Modifier> resultItemsClone = new ArrayList<>(resultItems);
                            // Worked example: current condiments point at modifiers A and B, and
                            // the user picks B and C. This first pass removes B from
                            // `resultItems`, leaving C.
                            for (Condiment condiment : condimentsClone) {
                                for (Modifier modifier : resultItemsClone) {
                                    if (condiment.ModifierNumber != null && condiment.ModifierNumber.equals(modifier.Random)) {
                                        resultItems.remove(modifier);
                                        break;
                                    }
                                }
                            }
                            //remove the deleted modifiers from the condiments
                            for (Condiment condiment : condimentsClone) {
                                boolean found = false;
                                for (Modifier modifier : resultItemsClone) {
                                    if (condiment.ModifierNumber != null && condiment.ModifierNumber.equals(modifier.Random)) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    deleteCondiment(condiment);
                                }
                            }
                            //add the new modifiers to the condiments
                            for (Modifier modifier : resultItems) {
                                Condiment condiment = new Condiment();
                                // Number 0 marks the condiment as unsaved; `saveCondiments`
                                // replaces the group number, which is 0 while the group itself is
                                // new.
                                condiment.Number = 0;
                                condiment.CondimentGroupNumber = mItem.Number;
                                condiment.IsModifier = true;
                                condiment.ModifierNumber = modifier.Random;
                                condiment.IsPlu = false;
                                condiment.PluNumber = null;
                                condiment.IsDefault = false;
                                condiment.IsDeleted = false;
                                condiment.Position = 0;
                                adCondiments.addItem(condiment);
                            }
                        }
                    }
                });
    }

    /**
     * Supplement counterpart of `showModifierListDialog`: it pre-selects by `PluNumber`, matches
     * on `Plu.Random`, and creates condiments with `IsPlu` set and no modifier number. The three
     * passes remove already-present PLUs, delete deselected ones and add the rest.
     */
    private void showSupplementListDialog() {
        String[] preSelectedNumbers = new String[condiments.size()];
        for (int i = 0; i < condiments.size(); i++) {
            preSelectedNumbers[i] = condiments.get(i).PluNumber;
        }
        ViewsUtils.showDialogFragment(getParentFragmentManager(), this,
                "PLU_LIST_REQUEST_TAG", "99001",
                PluListFragment.class,
                Arrays.asList(boolean.class, SelectionMode.class, String[].class, boolean.class),
                Arrays.asList(true, SelectionMode.MULTI, preSelectedNumbers, true),
                new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        if (result.getBoolean("PLU_LIST_MODEL_RESULT_KEY", false)) {
                            List<Plu> resultItems = EntityHelper.toList(Plu.class, result.getString("PLU_LIST_RESULT_KEY"));
                            //remove the already existing condiments from the result
                            List<Condiment> condimentsClone = new ArrayList<>(condiments);
                            List<Plu> resultItemsClone = new ArrayList<>(resultItems);
                            for (Condiment condiment : condimentsClone) {
                                for (Plu plu : resultItemsClone) {
                                    // As in the modifier picker, a condiment whose `PluNumber` is
                                    // null never matches, so the second pass deletes it.
                                    if (condiment.PluNumber != null && condiment.PluNumber.equals(plu.Random)) {
                                        resultItems.remove(plu);
                                        break;
                                    }
                                }
                            }
                            //remove the deselected supplements from the condiments
                            for (Condiment condiment : condimentsClone) {
                                boolean found = false;
                                for (Plu plu : resultItemsClone) {
                                    if (condiment.PluNumber != null && condiment.PluNumber.equals(plu.Random)) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    deleteCondiment(condiment);
                                }
                            }
                            //add the new supplements to the condiments
                            for (Plu plu : resultItems) {
                                Condiment condiment = new Condiment();
                                // Same unsaved marker and provisional group number as new modifier
                                // condiments.
                                condiment.Number = 0;
                                condiment.CondimentGroupNumber = mItem.Number;
                                condiment.IsModifier = false;
                                condiment.ModifierNumber = null;
                                condiment.IsPlu = true;
                                condiment.PluNumber = plu.Random;
                                condiment.IsDefault = false;
                                condiment.IsDeleted = false;
                                condiment.Position = 0;
                                adCondiments.addItem(condiment);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initViews() {
        // The list and adapter are prepared before the add button is wired, so a click always
        // finds `adCondiments` created.
        prepareCondimentsListView();

        getBinding().btAddCondiment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a checked Supplements button opens the PLU picker. Any other state,
                // including neither button checked, opens the modifier picker.
                if (getBinding().rbIsSupplements.isChecked()) {
                    showSupplementListDialog();
                }else {
                    showModifierListDialog();
                }
            }
        });
    }

    @Override
    protected void fillView() {
        // A new group gets the "new" title, defaults to Extras and focuses the name field with the
        // keyboard shown. An existing group fills every field and both radio buttons from `mItem`.
        if (isNew) {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_CondimentGroupForm_tvTitleNew));
            //sets default selection to Extras
            getBinding().rbIsExtras.setChecked(true);

            Misctool.requestFocusAndShowKeyboard(requireContext(), getBinding().edName.getEditText());
        } else {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_CondimentGroupForm_tvTitle));
            getBinding().edName.getEditText().setText(mItem.Name);
            getBinding().edMinimumCondiments.getEditText().setText(String.valueOf(mItem.MinimumCondiments));
            getBinding().edMaximumCondiments.getEditText().setText(String.valueOf(mItem.MaximumCondiments));
            getBinding().rbIsExtras.setChecked(mItem.IsExtras);
            getBinding().rbIsSupplements.setChecked(mItem.IsSupplementGroup);
        }
    }

    @Override
    protected boolean canSave() {
        // Checks that name, minimum and maximum are not blank, then copies the form into `mItem`
        // and returns true. Any exception, including a `NumberFormatException` from
        // `Integer.valueOf` on text such as "abc", is shown as a toast and gives false. If the
        // minimum is "2" and the maximum "x", Name and MinimumCondiments are already written to
        // `mItem` before the failure.
        try {
            String text = getBinding().edName.getEditText().getText().toString();
            if (text == null || text.trim().equals("")) {
                throw new Exception(getResources().getString(R.string.dialog_CondimentGroupForm_message_EmptyName));
            }

            String minCondiments = getBinding().edMinimumCondiments.getEditText().getText().toString();
            if (minCondiments == null || minCondiments.trim().equals("")) {
                throw new Exception(getResources().getString(R.string.dialog_CondimentGroupForm_message_EmptyMinimumCondiments));
            }

            String maxCondiments = getBinding().edMaximumCondiments.getEditText().getText().toString();
            if (maxCondiments == null || maxCondiments.trim().equals("")) {
                throw new Exception(getResources().getString(R.string.dialog_CondimentGroupForm_message_EmptyMaximumCondiments));
            }

            mItem.Name = text;
            mItem.MinimumCondiments = Integer.valueOf(minCondiments);
            mItem.MaximumCondiments = Integer.valueOf(maxCondiments);
            // Both flags are read from their radio buttons, so a group with neither checked is
            // saved with both false.
            mItem.IsExtras = getBinding().rbIsExtras.isChecked();
            mItem.IsSupplementGroup = getBinding().rbIsSupplements.isChecked();

            return true;
        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

        return false;
    }

    @Override
    protected void afterSave(CondimentGroup item) {
        try {
            saveCondiments(item.Number, new SingleItemOfDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean item) {
                    //don't care about success
                }

                @Override
                public void onFailure(Throwable ex) {
                    Toast.makeText(requireContext(), getResources().getString(R.string.dialog_CondimentGroupForm_message_errorSaveCondiments), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
