/*
 * Edits a single PLU record in a back-office form dialog. BaseFormDialog supplies mItem, isNew,
 * the local and cloud repositories and the hooks overridden here. initViews creates the department
 * and tax selectors. loadLinkedData uses them to fetch lookups and, for an existing PLU, to
 * refresh mItem from the server and load its note; fillView then copies that state into the
 * widgets. When saving, canSave validates the form and writes the widgets back into mItem,
 * beforeSave adds the EAN changes and uploaded image URLs to the outgoing cloud model, and
 * afterSave posts the note and a full copy of the PLU before rewriting the local EAN rows.
 * Condiment groups live in eight numbered slots on mItem, where 0 marks a free slot, and several
 * helpers fill, clear and list those slots.
 */
package com.zalvador.pos.ui.backoffice.plu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.DialogPluFormBinding;
import com.zalvador.pos.dataservices.backoffice.models.PluImageResponse;
import com.zalvador.pos.dataservices.backoffice.models.PluNote;
import com.zalvador.pos.localdata.models.CondimentGroup;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.EanNumber;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.repository.backoffice.PluNoteRepo;
import com.zalvador.pos.repository.backoffice.PluRepo;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.CondimentGroupRepository;
import com.zalvador.pos.repository.localdata.DepartmentRepository;
import com.zalvador.pos.repository.localdata.EanNumberRepository;
import com.zalvador.pos.repository.localdata.PluRepository;
import com.zalvador.pos.repository.localdata.TaxRepository;
import com.zalvador.pos.ui.backoffice.base.BaseFormDialog;
import com.zalvador.pos.ui.backoffice.base.DropdownItemSelector;
import com.zalvador.pos.ui.backoffice.base.OnItemClickListener;
import com.zalvador.pos.ui.backoffice.base.SelectionMode;
import com.zalvador.pos.ui.backoffice.condimentgroup.CondimentGroupListAdapter;
import com.zalvador.pos.ui.backoffice.condimentgroup.CondimentGroupListFragment;
import com.zalvador.pos.ui.backoffice.department.DepartmentFormDialog;
import com.zalvador.pos.ui.backoffice.tax.TaxFormDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.FilesUtils;
import com.zalvador.pos.utilities.ListExtensions;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.utilities.SystemDefaultHelper;
import com.zalvador.pos.utilities.ViewsUtils;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The first type argument is the local Plu entity and the second is the cloud model of the same
 * simple name, which is why the cloud type is written fully qualified everywhere in this class.
 */
public class PluFormDialog extends BaseFormDialog<Plu, com.zalvador.pos.dataservices.backoffice.models.Plu> {
    /**
     * These four constants are copied into the base form's key fields in setClasses. The
     * department, tax and list dialogs opened below report back the same way: a boolean under a
     * model-result key, then JSON under a result key.
     */
    public static final String PLU_FORM_REQUEST_TAG = "PLU_FORM_REQUEST_TAG";
    public static final String PLU_FORM_REQUEST_CODE = "99000";
    public static final String PLU_FORM_MODEL_RESULT_KEY = "PLU_FORM_MODEL_RESULT_KEY";
    public static final String PLU_FORM_RESULT_KEY = "PLU_FORM_RESULT_KEY";
    
    /**
     * Set by fetchNotes for an existing PLU or created on demand in canSave when the note switch
     * is on; stays null until one of those sets it, and fillView and afterSave both check for
     * null.
     */
    PluNote pluNote;
    PluNoteRepo pluNoteRepo;
    
    /**
     * Create and configure an instance of a dialog.
     * @param strOItemToLoad Object to be edit or empty for new.
     * @return New instance of dialog.
     */
    public static PluFormDialog newInstance(String strOItemToLoad) {
        PluFormDialog pluFormDialog = new PluFormDialog();

        pluFormDialog.setArguments(pluFormDialog.getBundle(strOItemToLoad));

        return pluFormDialog;
    }

    /**
     * Narrows the base class's generic binding field to this layout; valid only after
     * setBindingWithViews has inflated dialog_plu_form.
     */
    protected DialogPluFormBinding getBinding() {
        return (DialogPluFormBinding) binding;
    }

    /**
     * Created in prepareCondimentGroupsListView; fillNeededCondimentGroups submits to it, so any
     * call made before the adapter exists ends in that method's error toast.
     */
    private CondimentGroupListAdapter adCondimentGroups;
    EanNumberRepository eanLocalRepo;
    /**
     * Both selectors are created in initViews and must exist before loadLinkedData, fillView or
     * canSave read them.
     */
    DropdownItemSelector<Department> departmentsSelector;
    DropdownItemSelector<Tax> taxesSelector;

    @Override
    protected void setClasses() {
        // Wires this form's result keys, request code, tag and both Plu model classes into the
        // base form fields.
        formModelResultKey = PLU_FORM_MODEL_RESULT_KEY;
        formResultKey = PLU_FORM_RESULT_KEY;
        formRequestCode = PLU_FORM_REQUEST_CODE;
        formRequestTag = PLU_FORM_REQUEST_TAG;
        localClazz = Plu.class;
        cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Plu.class;
    }

    @Override
    protected void setRepos() {
        // Every repository is built from the hosting activity's Application, so this must run
        // while the fragment is attached; requireActivity throws otherwise. Later casts of
        // cloudRepo to PluRepo depend on the assignment on the next line.
        localRepo = new PluRepository(requireActivity().getApplication());
        cloudRepo = new PluRepo(requireActivity().getApplication());
        eanLocalRepo = new EanNumberRepository(requireActivity().getApplication());
        pluNoteRepo = new PluNoteRepo(requireActivity().getApplication());
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the save and cancel buttons are then handed to
        // the base form through its btSave and btCancel fields.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_plu_form, container, false);
        btSave = getBinding().btSave;
        btCancel = getBinding().btCancel;
    }

    /**
     * Opens DepartmentFormDialog as a child dialog and, when it reports success, makes the
     * returned department the current selection. With null it opens an empty form; that is the
     * only way it is called here, from the dropdown's new-item entry. The tag, code and result key
     * literals must equal the ones DepartmentFormDialog publishes, or the result never arrives.
     */
    private void showDepartmentFormDialog(Department department) {
        String departmentJson = null;

        if (department != null) {
            departmentJson = EntityHelper.toJson(department);
        }

        // The two lists are parallel: one String argument type and its value, the department JSON,
        // which is null for a new department.
        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                this,
                "DEPARTMENT_FORM_REQUEST_TAG",
                "95000",
                DepartmentFormDialog.class,
                Arrays.asList(String.class),
                Arrays.asList(departmentJson),
                (requestKey, bundle) -> {
                    // A bundle without the flag counts as no result and leaves the current
                    // selection untouched.
                    boolean result = bundle.getBoolean("DEPARTMENT_FORM_MODEL_RESULT_KEY", false);

                    if (result) {
                        String resultJson = bundle.getString("DEPARTMENT_FORM_RESULT_KEY");
                        Department newDepartment = EntityHelper.toObject(Department.class, resultJson);
                        departmentsSelector.setSelectedItem(newDepartment);
                    }
                }
        );
    }

    /**
     * Same pattern as showDepartmentFormDialog, for taxes; it is only reachable when initViews
     * registered the new-item listener, that is when SystemDefaultHelper.shouldShowTaxes() is
     * true.
     */
    private void showTaxFormDialog(Tax tax) {
        String taxJson = null;

        if (tax != null) {
            taxJson = EntityHelper.toJson(tax);
        }

        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                this,
                "TAX_FORM_REQUEST_TAG",
                "90000",
                TaxFormDialog.class,
                Arrays.asList(String.class),
                Arrays.asList(taxJson),
                (requestKey, bundle) -> {
                    boolean result = bundle.getBoolean("TAX_FORM_MODEL_RESULT_KEY", false);

                    if (result) {
                        String resultJson = bundle.getString("TAX_FORM_RESULT_KEY");
                        Tax newTax = EntityHelper.toObject(Tax.class, resultJson);
                        // Unlike the department handler, the returned tax is passed to setNewItem
                        // rather than setSelectedItem.
                        taxesSelector.setNewItem(newTax);
                    }
                }
        );
    }

    /**
     * Fetches the full server copy of this PLU by branch id and mItem.Random. It copies that copy
     * onto mItem, skipping the fields in Plu.ignoreFieldsWhenMapFromFullItem, then writes mItem to
     * the local repository. It needs an existing PLU, and it overwrites mItem, so it has to finish
     * before fillView reads mItem. Exceptions from the copy or the local write go to
     * callback.onFailure, as do fetch failures; success reports true.
     */
    private void fetchFullItem(SingleItemOfDataCallback<Boolean> callback) {
        ((PluRepo) cloudRepo).GetFullItem(ConfigurationManager.getConfig().getBranch().Id, mItem.Random, new SingleItemOfDataCallback<com.zalvador.pos.dataservices.backoffice.models.Plu>() {
            @Override
            public void onSuccess(com.zalvador.pos.dataservices.backoffice.models.Plu item) {
                try {
                    Mapper.copy(item, mItem, Plu.ignoreFieldsWhenMapFromFullItem);
                    // Waiting on get() makes a failed local write land in the catch below, before
                    // the loading chain continues.
                    localRepo.updateItem(mItem).get();
                    callback.onSuccess(true);
                } catch (Exception ex) {
                    callback.onFailure(ex);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Stores the fetched note in the pluNote field and reports true; fillView and canSave handle a
     * null pluNote, so the stored value is checked there rather than here.
     */
    private void fetchNotes(SingleItemOfDataCallback<Boolean> callback) {
        pluNoteRepo.GetOne(ConfigurationManager.getConfig().getBranch().Id, mItem.Random, new SingleItemOfDataCallback<PluNote>() {
            @Override
            public void onSuccess(PluNote pluNote) {
                PluFormDialog.this.pluNote = pluNote;

                callback.onSuccess(true);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Loads everything the form needs in a fixed order. EAN numbers and the condiment group
     * observer come first, then departments, then taxes, then, for an existing PLU only, the full
     * item and its note. Each step starts inside the previous step's onSuccess, so
     * callback.onSuccess(true) fires only after all of them succeed; for a new PLU it fires right
     * after the taxes load. Failures of the full item or note fetch are passed on to
     * callback.onFailure.
     */
    @Override
    protected void loadLinkedData(SingleItemOfDataCallback<Boolean> callback) {
        // readEanNumbers blocks on a local query keyed by mItem.Random. readCondimentGroups only
        // registers an observer, so its list arrives through LiveData rather than as part of this
        // chain.
        readEanNumbers();
        readCondimentGroups();

        departmentsSelector.fetchData(new SingleItemOfDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean item) {
                taxesSelector.fetchData(new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean item) {
                        // Only an existing PLU has a server copy and a note to fetch.
                        if (!isNew) {
                            fetchFullItem(new SingleItemOfDataCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean item) {
                                    fetchNotes(new SingleItemOfDataCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean fetchFullItemResult) {
                                            callback.onSuccess(true);
                                        }

                                        @Override
                                        public void onFailure(Throwable t) {
                                            callback.onFailure(t);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    callback.onFailure(t);
                                }
                            });
                        } else callback.onSuccess(true);
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    protected void initViews() {
        // Positions 0 to 5 scroll to the six section views in layout order: general, printers,
        // EAN, condiments, the order options section and images. A new tab needs its own case
        // here, or selecting it does nothing. scrollTo jumps without animation, and reselecting
        // the current tab does nothing because onTabReselected is empty.
        getBinding().tlSections.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0: //General
                        getBinding().scrollLayout.scrollTo(0, getBinding().generalSection.getTop());
                        break;
                    case 1:
                        getBinding().scrollLayout.scrollTo(0, getBinding().printersSection.getTop());
                        break;
                    case 2:
                        getBinding().scrollLayout.scrollTo(0, getBinding().eanSection.getTop());
                        break;
                    case 3:
                        getBinding().scrollLayout.scrollTo(0, getBinding().condimentsSection.getTop());
                        break;
                    case 4:
                        getBinding().scrollLayout.scrollTo(0, getBinding().seldatecOrderSection.getTop());
                        break;
                    case 5:
                        getBinding().scrollLayout.scrollTo(0, getBinding().imagesSection.getTop());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Departments come from a LiveData query observed with the view lifecycle. The selector is
        // given the field names Random and Name to read from each Department.
        LiveData<List<Department>> departments = new DepartmentRepository(requireActivity().getApplication()).getAllItems();
        departmentsSelector = new DropdownItemSelector<>(Department.class, requireContext(), getViewLifecycleOwner(), getBinding().spDepartments, departments, "Random", "Name");
        departmentsSelector.setNewItemListener(() -> {
            showDepartmentFormDialog(null);
        });
        // When a department is picked, Department.loadTax gives a position in the tax list, or -1
        // for none. The position is checked against the adapter count before selecting; with three
        // taxes, position 2 selects the third and position 3 is ignored. This lambda reads
        // taxesSelector, which is assigned a few lines below, so it must not fire before initViews
        // finishes.
        departmentsSelector.setSelectItemListener(() -> {
            if (departmentsSelector.getSelectedItem() != null) {
                int tax = Department.loadTax(departmentsSelector.getSelectedItem(), taxesSelector.getItems().getValue());

                if (tax != -1 && tax < taxesSelector.getItemsArrayAdapter().getCount()) {
                    Tax taxFromList = taxesSelector.getItemsArrayAdapter().getItem(tax);
                    taxesSelector.setSelectedItem(taxFromList);
                }
            }
        });

        // Taxes are loaded ordered by id. The tax is handled as a position in the selector's
        // adapter both here and in canSave, where Plu.setTax stores it.
        LiveData<List<Tax>> taxes = new TaxRepository(requireActivity().getApplication()).getAllOrderByIdObserve();
        taxesSelector = new DropdownItemSelector<>(Tax.class, requireContext(), getViewLifecycleOwner(), getBinding().spTaxes, taxes, "Random", "Name");

        // The new-tax entry is offered only when SystemDefaultHelper.shouldShowTaxes() is true.
        if (SystemDefaultHelper.shouldShowTaxes()) {
            taxesSelector.setNewItemListener(() -> {
                showTaxFormDialog(null);
            });
        }

        // The tax spinner cannot be picked directly. Its value is set from the chosen department's
        // tax, the PLU's stored tax or a newly created tax.
        getBinding().spTaxes.setEnabled(false);
    }

    @Override
    protected void fillView() {
        // For an existing PLU this loads the images, copies the fields into the widgets and
        // selects the department and tax. For a new PLU it only sets defaults and focus. It relies
        // on loadLinkedData having filled the selectors and pluNote.
        if (!isNew) {
            // Each non-empty image URL is loaded on its own background thread, and the drawable is
            // set through runOnUiThread because views may only be touched on the UI thread. If the
            // dialog is gone before a load ends, requireActivity throws inside the try and the
            // image is simply dropped.
            if (!(mItem.ImageUrl == null || mItem.ImageUrl.equals(""))) {
                Thread threadForImage = new Thread(() -> {
                    try {
                        final Drawable drawable = FilesUtils.LoadImageFromWebOperations(mItem.ImageUrl);

                        if (drawable != null) {

                            requireActivity().runOnUiThread(() -> {
                                getBinding().ivImage.setImageDrawable(drawable);
                                getBinding().ivImage.requestLayout();
                            });
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });

                threadForImage.start();
            }

            if (!(mItem.ImageUrlDetail == null || mItem.ImageUrlDetail.equals(""))) {
                Thread threadForImage = new Thread(() -> {
                    try {
                        final Drawable drawable = FilesUtils.LoadImageFromWebOperations(mItem.ImageUrlDetail);

                        if (drawable != null) {

                            requireActivity().runOnUiThread(() -> {
                                getBinding().ivImageForDetail.setImageDrawable(drawable);
                                getBinding().ivImageForDetail.requestLayout();
                            });
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });

                threadForImage.start();
            }

            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_PluForm_tvTitle));

            //General Section
            getBinding().edName1.getEditText().setText(mItem.Name1);

            //Print
            getBinding().swIsRunner.setChecked(mItem.IsRunner);

            getBinding().swIsDiscountAllowed.setChecked(mItem.IsDiscountAllowed);
            getBinding().swIsOpenPlu.setChecked(mItem.IsOpenPlu);
            getBinding().swIsModifier.setChecked(mItem.IsModifier);
            getBinding().swIsNote.setChecked(mItem.IsNote);

            // Sets the initial visibility of the description and note fields to match the stored
            // note flag; the swIsNote listener from onViewCreated keeps them in step afterwards.
            getBinding().edDescription.setVisibility(mItem.IsNote ? View.VISIBLE : View.GONE);
            getBinding().edNL.setVisibility(mItem.IsNote ? View.VISIBLE : View.GONE);
            getBinding().edDescription.getEditText().setText(mItem.Description);

            // For a new PLU, or when no note was loaded, edNL keeps whatever text the layout gives
            // it.
            if (pluNote != null && pluNote.Note1 != null) {
                getBinding().edNL.getEditText().setText(pluNote.Note1);
            }

            // The remaining switches map one to one onto mItem flags and are read back in canSave.
            getBinding().swIsWebItem.setChecked(mItem.IsWebItem);
            getBinding().swIsSeldatecDeliver.setChecked(mItem.IsSeldatecDeliver);
            getBinding().swIsSeldatecPickup.setChecked(mItem.IsSeldatecPickup);
            getBinding().swIsSeldatecEatin.setChecked(mItem.IsSeldatecEatin);
            getBinding().swIsSeldatecTakeaway.setChecked(mItem.IsSeldatecTakeaway);
            getBinding().swIsSeldatecTable.setChecked(mItem.IsSeldatecTable);
            getBinding().swIsKiosk.setChecked(mItem.IsKiosk);

            // Prices are formatted with NumberUtils here and parsed back with ConvertStringToFloat
            // in canSave.
            getBinding().edPrice1.getEditText().setText(NumberUtils.ConvertAmountToString(mItem.Price1));
            getBinding().edPrice2.getEditText().setText(NumberUtils.ConvertAmountToString(mItem.Price2));
            getBinding().edPrice3.getEditText().setText(NumberUtils.ConvertAmountToString(mItem.Price3));
            getBinding().edPrice4.getEditText().setText(NumberUtils.ConvertAmountToString(mItem.Price4));

            //PKS Section
            getBinding().swIsKP1.setChecked(mItem.IsKp1);
            // Switches that hideUseLessKPView removed from glPKS are still bound. Their stored
            // values are set here and written back unchanged by canSave.
            getBinding().swIsKP2.setChecked(mItem.IsKp2);
            getBinding().swIsKP3.setChecked(mItem.IsKp3);
            getBinding().swIsKP4.setChecked(mItem.IsKp4);
            getBinding().swIsKP5.setChecked(mItem.IsKp5);
            getBinding().swIsKP6.setChecked(mItem.IsKp6);
            getBinding().swIsKP7.setChecked(mItem.IsKp7);
            getBinding().swIsKP8.setChecked(mItem.IsKp8);

            // Picks the department whose Random equals mItem.Department. With no match the
            // selection becomes null, which canSave then rejects with the empty-department
            // message.
            Department tempDept = null;

            for (Department department : departmentsSelector.getItems().getValue()) {
                if (department.Random.equals(mItem.Department)) {
                    tempDept = department;
                    break;
                }
            }

            departmentsSelector.setSelectedItem(tempDept);

            // Plu.loadTax returns the PLU's tax as a position in the tax list, or -1. A position
            // of -1 or past the adapter's end leaves the tax unselected, and canSave will then ask
            // for one.
            int tax = Plu.loadTax(mItem, taxesSelector.getItems().getValue());

            if (tax != -1 && tax < taxesSelector.getItemsArrayAdapter().getCount()) {
                Tax taxFromList = taxesSelector.getItemsArrayAdapter().getItem(tax);
                taxesSelector.setSelectedItem(taxFromList);
            }

        } else {
            // A new PLU starts with discounts allowed; every other switch keeps its layout
            // default.
            getBinding().swIsDiscountAllowed.setChecked(true);

            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_PluForm_tvTitleNew));

            Misctool.requestFocusAndShowKeyboard(requireContext(), getBinding().edName1.getEditText());
        }

        // Runs for both new and existing PLUs, after mItem's condiment slots hold their loaded
        // values.
        prepareCondimentGroupsListView();
    }

    /**
     * Validates the form and, only if it passes, copies every widget into mItem. Each failed check
     * throws an Exception carrying a localized message, and the single catch shows it as a toast
     * and returns false. mItem is not touched until the name, department and tax checks have all
     * passed. A blank price field counts as zero: an empty Price3 becomes "0" and is stored as
     * 0.0.
     */
    @Override
    protected boolean canSave() {
        try {
            String Name1 = getBinding().edName1.getEditText().getText().toString();

            // A name made only of whitespace is rejected too, but a valid name is stored
            // untrimmed.
            if (Name1 == null || Name1.trim().equals("")) {
                throw new Exception(getResources().getString(R.string.dialog_PluForm_message_EmptyName));
            }

            if (departmentsSelector.getSelectedItem() == null) {
                throw new Exception(getResources().getString(R.string.dialog_PluForm_message_EmptyDepartment));
            }

            if (taxesSelector.getSelectedItem() == null) {
                throw new Exception(getResources().getString(R.string.dialog_PluForm_message_EmptyTax));
            }

            String Price1 = getBinding().edPrice1.getEditText().getText().toString();

            if (Price1 == null || Price1.trim().equals("")) {
                Price1 = "0";
            }

            String Price2 = getBinding().edPrice2.getEditText().getText().toString();

            if (Price2 == null || Price2.trim().equals("")) {
                Price2 = "0";
            }

            String Price3 = getBinding().edPrice3.getEditText().getText().toString();

            if (Price3 == null || Price3.trim().equals("")) {
                Price3 = "0";
            }

            String Price4 = getBinding().edPrice4.getEditText().getText().toString();

            if (Price4 == null || Price4.trim().equals("")) {
                Price4 = "0";
            }

            mItem.Name1 = Name1;
            mItem.IsRunner = getBinding().swIsRunner.isChecked();
            mItem.IsDiscountAllowed = getBinding().swIsDiscountAllowed.isChecked();
            mItem.IsOpenPlu = getBinding().swIsOpenPlu.isChecked();
            mItem.IsModifier = getBinding().swIsModifier.isChecked();
            mItem.IsNote = getBinding().swIsNote.isChecked();
            mItem.Description = getBinding().edDescription.getEditText().getText().toString();

            // A note object is created when needed and tied to this PLU's current Random;
            // afterSave replaces that Random with the saved one. With the switch off, an earlier
            // pluNote is left as it was, and afterSave does not post it.
            if (mItem.IsNote) {
                if (pluNote == null) {
                    pluNote = new PluNote();
                }

                pluNote.Random = mItem.Random;
                pluNote.Note1 = getBinding().edNL.getEditText().getText().toString();
            }

            mItem.IsWebItem = getBinding().swIsWebItem.isChecked();
            mItem.IsSeldatecDeliver = getBinding().swIsSeldatecDeliver.isChecked();
            mItem.IsSeldatecPickup = getBinding().swIsSeldatecPickup.isChecked();
            mItem.IsSeldatecEatin = getBinding().swIsSeldatecEatin.isChecked();
            mItem.IsSeldatecTakeaway = getBinding().swIsSeldatecTakeaway.isChecked();
            mItem.IsSeldatecTable = getBinding().swIsSeldatecTable.isChecked();
            mItem.IsKiosk = getBinding().swIsKiosk.isChecked();
            mItem.Price1 = NumberUtils.ConvertStringToFloat(Price1);
            mItem.Price2 = NumberUtils.ConvertStringToFloat(Price2);
            mItem.Price3 = NumberUtils.ConvertStringToFloat(Price3);
            mItem.Price4 = NumberUtils.ConvertStringToFloat(Price4);

            //PKS Section
            mItem.IsKp1 = getBinding().swIsKP1.isChecked();
            mItem.IsKp2 = getBinding().swIsKP2.isChecked();
            mItem.IsKp3 = getBinding().swIsKP3.isChecked();
            mItem.IsKp4 = getBinding().swIsKP4.isChecked();
            mItem.IsKp5 = getBinding().swIsKP5.isChecked();
            mItem.IsKp6 = getBinding().swIsKP6.isChecked();
            mItem.IsKp7 = getBinding().swIsKP7.isChecked();
            mItem.IsKp8 = getBinding().swIsKP8.isChecked();

            // The department check above guarantees a selection here; only its Random key is
            // stored on the PLU.
            mItem.Department = departmentsSelector.getSelectedItem().Random;

            // The stored tax is the selected tax's position in the selector's adapter, the same
            // kind of position that loadTax returns in fillView.
            int taxIndex = taxesSelector.getItemsArrayAdapter().getPosition(taxesSelector.getSelectedItem());
            Plu.setTax(mItem, taxIndex);

            return true;
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Builds the EAN change list for the cloud post. Every EAN now in the adapter is sent with
     * IsDeleted false, and every EAN loaded when the form opened whose Random is no longer listed
     * is sent with IsDeleted true. For example, loaded {A, B} and current {B, C} send B and C as
     * live and A as deleted. Picked image files are uploaded, and their URLs go into both the
     * outgoing model and mItem.
     */
    @Override
    protected void beforeSave(com.zalvador.pos.dataservices.backoffice.models.Plu itemToPost) {
        // The list is always replaced, so the post carries exactly the set computed here, even
        // when it is empty.
        itemToPost.PluEanNumbers = new ArrayList<>();

        if (mItemEANAdapter.getItems() != null && mItemEANAdapter.getItems().size() > 0) {
            for (EanNumber eanNumber : mItemEANAdapter.getItems()) {
                com.zalvador.pos.dataservices.backoffice.models.EanNumber pluEanNumber = new com.zalvador.pos.dataservices.backoffice.models.EanNumber();
                pluEanNumber.Random = eanNumber.Random;
                pluEanNumber.PluNumber = eanNumber.Number;

                pluEanNumber.IsDeleted = false;

                itemToPost.PluEanNumbers.add(pluEanNumber);
            }
        }

        if (mOrgItemEANs != null && mOrgItemEANs.size() > 0) {
            for (EanNumber eanNumber : mOrgItemEANs) {
                // Matched on Random alone: an original EAN whose code is still listed counts as
                // kept.
                com.zalvador.pos.dataservices.backoffice.models.EanNumber itemFound = itemToPost.PluEanNumbers.stream()
                        .filter(x -> x.Random.equals(eanNumber.Random))
                        .findFirst()
                        .orElse(null);

                if (itemFound != null) {
                    continue;
                }

                com.zalvador.pos.dataservices.backoffice.models.EanNumber pluEanNumber = new com.zalvador.pos.dataservices.backoffice.models.EanNumber();
                pluEanNumber.Random = eanNumber.Random;
                pluEanNumber.PluNumber = eanNumber.Number;

                pluEanNumber.IsDeleted = true;

                itemToPost.PluEanNumbers.add(pluEanNumber);
            }
        }

        // Waits on get() for the upload and uses FileUrl from the first response entry. An
        // ExecutionException or InterruptedException is only printed, and the PLU keeps its
        // previous URL.
        if (imageFile != null) {
            try {
                pluImageResponse = ((PluRepo) cloudRepo).PostImage(ConfigurationManager.getConfig().getBranch().Id, imageFile).get().get(0);
                itemToPost.ImageUrl = pluImageResponse.FileUrl;

                // Also written to mItem, because afterSave builds its PostFull copy from mItem
                // rather than from itemToPost.
                mItem.ImageUrl = pluImageResponse.FileUrl;

            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Same upload for the detail image, feeding ImageUrlDetail.
        if (imageFileForDetail != null) {
            try {
                pluImageResponseForDetail = ((PluRepo) cloudRepo).PostImage(ConfigurationManager.getConfig().getBranch().Id, imageFileForDetail).get().get(0);
                itemToPost.ImageUrlDetail = pluImageResponseForDetail.FileUrl;

                mItem.ImageUrlDetail = pluImageResponseForDetail.FileUrl;

            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after the base save with the stored local entity. It adopts savedItem.Random, so the
     * note, the full post and the EAN rows all use the saved key. A note is posted only for a note
     * PLU with a non-null pluNote. The full copy of mItem is posted next, and only if that post
     * succeeds are the local PLU row updated and its EAN rows replaced.
     */
    @Override
    protected void afterSave(Plu savedItem) {
        super.afterSave(savedItem);

        mItem.Random = savedItem.Random;

        if (savedItem.IsNote) {
            if (pluNote != null) {
                pluNote.Random = savedItem.Random;
                // A successful note post needs no further action; a failed one only shows a toast.
                pluNoteRepo.Post(ConfigurationManager.getConfig().getBranch().Id, pluNote, new SingleItemOfDataCallback<PluNote>() {
                    @Override
                    public void onSuccess(PluNote pluNotePosted) {

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Uses the application context because this callback may arrive after the
                        // fragment's own context is unavailable.
                        Toast.makeText(PosApplication.appContext, PosApplication.appContext.getString(R.string.dialog_BaseForm_message_errorWhileSaving), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }


        com.zalvador.pos.dataservices.backoffice.models.Plu plu = new com.zalvador.pos.dataservices.backoffice.models.Plu();
        // Fills the cloud model from mItem, including the image URLs set in beforeSave and the
        // current condiment slots.
        Mapper.copy(mItem, plu);

        ((PluRepo) cloudRepo).PostFull(ConfigurationManager.getConfig().getBranch().Id, plu, new SingleItemOfDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean postFullResult) {
                // This local update is not awaited, unlike the EAN calls that follow.
                localRepo.updateItem(mItem);

                try {

                    // Replaces rather than diffs: all local EAN rows of this PLU are deleted and
                    // the adapter's list is inserted again, so EANs removed in the form also
                    // disappear locally. Both calls are awaited with get().
                    eanLocalRepo.deleteByPlu(mItem.Random).get();

                    if (mItemEANAdapter.getItems() != null && mItemEANAdapter.getItems().size() > 0) {
                        // EANs added to a new PLU carry its placeholder key; they belong to the saved Random.
                        for (EanNumber eanNumber : mItemEANAdapter.getItems()) eanNumber.Number = mItem.Random;
                        eanLocalRepo.insertItems(mItemEANAdapter.getItems());
                    }

                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The form has closed by now; the local rows keep what the base save stored.
                Toast.makeText(PosApplication.appContext, PosApplication.appContext.getString(R.string.dialog_BaseForm_message_errorWhileSaving), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Acts only when no kitchen displays are configured. It then removes each child of glPKS whose
     * String tag does not equal the name() of some configured printer's kind; a child without a
     * tag matches nothing and is removed. If no child remains, tvNoKitchenPrinters is shown.
     */
    private void hideUseLessKPView() {

        if (ConfigurationManager.getConfig().getKitchenDisplays().size() != 0)
            return;

        List<View> tempViews = new ArrayList<>();

        for (int i = 0; i < getBinding().glPKS.getChildCount(); i++) {

            String type = (String) getBinding().glPKS.getChildAt(i).getTag();

            ConfigurationPrinter printer = ConfigurationManager.getConfig().getPrinters().stream()
                    .filter(x -> x.getPrinterKind().name().equals(type))
                    .findFirst()
                    .orElse(null);

            if (printer == null) {
                tempViews.add(getBinding().glPKS.getChildAt(i));
            }
        }

        // Views are collected first and removed afterwards, because removing inside the index loop
        // would shift later children down and skip some of them.
        for (View viewToHide : tempViews) {
            getBinding().glPKS.removeView(viewToHide);
        }

        if (getBinding().glPKS.getChildCount() == 0) {
            getBinding().tvNoKitchenPrinters.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adds EANs only to the in-memory adapter; nothing is stored until the form is saved.
        getBinding().btManageEAN.setOnClickListener(v -> {
            showPluEanDialog();
        });

        getBinding().btCopyFromPlu.setOnClickListener(v -> {
            copyCondimentGroupsFromPlu();
        });

        getBinding().btApplyOnPlus.setOnClickListener(v -> {
            applyCondimentGroupsOnPlus();
        });

        // Condiment groups can be added only while the modifier switch is off.
        getBinding().btAddCondimentGroup.setOnClickListener(v -> {
            if (!getBinding().swIsModifier.isChecked()) {
                showCondimentGroupListDialog();
            }
        });

        // Runs once per view creation, so the kitchen printer switches are pruned before the user
        // sees the printers section.
        hideUseLessKPView();

        // Camera permission is requested before the image menu opens. Each image has its own
        // permission launcher, so a grant reopens the menu for the image that asked.
        getBinding().btChooseImage.setOnClickListener(view1 -> {
            if (Misctool.isCameraPermissionGranted(requireContext())) {
                chooseImage(requireContext(), false);
            } else {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA);
            }
        });

        getBinding().btChooseImageForDetail.setOnClickListener(view1 -> {
            if (Misctool.isCameraPermissionGranted(requireContext())) {
                chooseImage(requireContext(), true);
            } else {
                requestPermissionLauncherForDetail.launch(Manifest.permission.CAMERA);
            }
        });

        // Keeps the description and note fields visible only while the note switch is on.
        getBinding().swIsNote.setOnCheckedChangeListener((compoundButton, checked) -> {
            getBinding().edDescription.setVisibility(checked ? View.VISIBLE : View.GONE);
            getBinding().edNL.setVisibility(checked ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * registerForActivityResult must be called before the fragment is created, so all launchers
     * are field initializers. A denied permission shows a toast and opens nothing.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isPermissionGranted -> {
                if (isPermissionGranted) {
                    chooseImage(requireContext(), false);
                } else {
                    Toast.makeText(requireContext(), getResources().getString(R.string.permission_camara_failure), Toast.LENGTH_SHORT).show();
                }
            });


    /**
     * Saved copy of the newly picked main image, set by the camera or gallery launcher. beforeSave
     * uploads it when it is non-null; while it stays null the existing ImageUrl is kept.
     */
    private File imageFile = null;
    private PluImageResponse pluImageResponse = null;
    /**
     * ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns a small thumbnail Bitmap in the "data"
     * extra. It is shown and saved to a file named after the current time in milliseconds. A
     * cancelled capture leaves the image and imageFile as they were.
     */
    private final ActivityResultLauncher<Intent> camaraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {

                            Bitmap thumbnail = (Bitmap) intent.getExtras().get("data");
                            getBinding().ivImage.setImageBitmap(thumbnail);

                            imageFile = FilesUtils.saveBitmap(requireContext(), thumbnail, String.valueOf(System.currentTimeMillis()));
                        }
                    }
                }
            });

    /**
     * Decodes the chosen content Uri into a full bitmap, saves it to a file named after the
     * current time and shows it. If the Uri cannot be opened, the FileNotFoundException is printed
     * and imageFile is unchanged.
     */
    private final ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            Uri selectedImage = intent.getData();
                            Bitmap bitmap;
                            try {
                                bitmap = BitmapFactory.decodeStream(requireContext().getContentResolver().openInputStream(selectedImage));

                                imageFile = FilesUtils.saveBitmap(requireContext(), bitmap, String.valueOf(System.currentTimeMillis()));
                                getBinding().ivImage.setImageBitmap(bitmap);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

    /**
     * Detail-image counterparts of imageFile and pluImageResponse, filled by the ForDetail
     * launchers and uploaded separately in beforeSave.
     */
    private File imageFileForDetail = null;
    private PluImageResponse pluImageResponseForDetail = null;
    private final ActivityResultLauncher<String> requestPermissionLauncherForDetail =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isPermissionGranted -> {
                if (isPermissionGranted) {
                    chooseImage(requireContext(), true);
                } else {
                    Toast.makeText(requireContext(), getResources().getString(R.string.permission_camara_failure), Toast.LENGTH_SHORT).show();
                }
            });


    /**
     * Same camera flow as camaraLauncher, feeding ivImageForDetail and imageFileForDetail.
     */
    private final ActivityResultLauncher<Intent> camaraLauncherForDetail = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {

                            Bitmap thumbnail = (Bitmap) intent.getExtras().get("data");
                            getBinding().ivImageForDetail.setImageBitmap(thumbnail);

                            imageFileForDetail = FilesUtils.saveBitmap(requireContext(), thumbnail, String.valueOf(System.currentTimeMillis()));
                        }
                    }
                }
            });

    /**
     * Same gallery flow as galleryLauncher, feeding ivImageForDetail and imageFileForDetail.
     */
    private final ActivityResultLauncher<Intent> galleryLauncherForDetail = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            Uri selectedImage = intent.getData();
                            Bitmap bitmap;
                            try {
                                bitmap = BitmapFactory.decodeStream(requireContext().getContentResolver().openInputStream(selectedImage));

                                imageFileForDetail = FilesUtils.saveBitmap(requireContext(), bitmap, String.valueOf(System.currentTimeMillis()));
                                getBinding().ivImageForDetail.setImageBitmap(bitmap);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

    /**
     * Queries the media provider for the Uri and returns a File built from the DATA column of the
     * first row, or null when the cursor is empty. getColumnIndexOrThrow throws
     * IllegalArgumentException if the DATA or ORIENTATION column is missing. The cursor is closed
     * in finally on every path.
     */
    public static File convertImageUriToFile(Uri imageUri, Activity activity)  {
        Cursor cursor = null;

        try {
            String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION};

            cursor = activity.managedQuery(imageUri, proj, null, null, null);

            int file_ColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            int orientation_ColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);

            if (cursor.moveToFirst()) {

                String orientation =  cursor.getString(orientation_ColumnIndex);

                return new File(cursor.getString(file_ColumnIndex));
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Shows a three-entry list dialog. Entry 0 launches the camera and entry 1 the gallery picker;
     * forDetail picks which pair of launchers, and so which image, receives the result.
     */
    private void chooseImage(Context context, boolean forDetail){
        final CharSequence[] optionsMenu = {getResources().getString(R.string.dialog_PluForm_chooseImageDialog_TakePhoto),
                getResources().getString(R.string.dialog_PluForm_chooseImageDialog_ChooseFromGallery),
                getResources().getString(R.string.dialog_PluForm_chooseImageDialog_Cancel)}; // create a menuOption Array
        // create a dialog for showing the optionsMenu
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // set the items in builder
        builder.setItems(optionsMenu, (dialogInterface, i) -> {
            // A list dialog built with setItems closes itself on any tap, so choosing Cancel at
            // index 2 simply closes the menu.
            if (i == 0) {
                // Open the camera and get the photo
                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (forDetail)
                    camaraLauncherForDetail.launch(takePicture);
                else
                    camaraLauncher.launch(takePicture);
            }
            else if (i == 1) {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (forDetail)
                    galleryLauncherForDetail.launch(pickPhoto);
                else
                    galleryLauncher.launch(pickPhoto);
            }
            else if (i == 3) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Working EAN list shown in lvEANNumbers; additions stay here until beforeSave and afterSave
     * send and store them.
     */
    private EanNumbersAdapter mItemEANAdapter;
    /**
     * Snapshot of the EANs found when the form opened, held in its own list so changes to the
     * adapter's list do not alter it; beforeSave compares against it to mark deletions.
     */
    private List<EanNumber> mOrgItemEANs = new ArrayList<>();

    /**
     * Blocks on the local query for EANs whose PLU key equals mItem.Random. If the query fails,
     * the error is printed and no adapter is attached.
     */
    private void readEanNumbers() {
        try {
            List<EanNumber> eanValues = eanLocalRepo.findByPlu(mItem.Random).get();
            mOrgItemEANs = new ArrayList<>(eanValues);

            mItemEANAdapter = new EanNumbersAdapter();
            mItemEANAdapter.setItems(eanValues);

            getBinding().lvEANNumbers.setAdapter(mItemEANAdapter);

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for one EAN in a single-line text field. A non-blank entry is trimmed and added to the
     * adapter only. The code goes into Random and the owning PLU's key into Number, which
     * beforeSave sends as Random and PluNumber.
     */
    private void showPluEanDialog() {
        final EditText edittext = new EditText(requireContext());

        edittext.setInputType(InputType.TYPE_CLASS_TEXT);
        edittext.setMaxLines(1);

        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(requireContext());

        alert.setTitle(getResources().getString(R.string.dialog_PluForm_addEANDialog_title));
        alert.setMessage(getResources().getString(R.string.dialog_PluForm_addEANDialog_message));
        alert.setView(edittext);

        alert.setPositiveButton(getResources().getString(R.string.global_ok), (dialog, whichButton) -> {
            Editable eanNumber = edittext.getText();

            if (eanNumber != null && !eanNumber.toString().trim().equals("")) {
                EanNumber newEANNumber = new EanNumber();
                newEANNumber.Random = eanNumber.toString().trim();
                newEANNumber.Number = mItem.Random;

                mItemEANAdapter.addItem(newEANNumber);
            }
        });

        alert.setNegativeButton(getResources().getString(R.string.global_cancel), (dialog, whichButton) -> {

        });

        alert.show();

    }

    /**
     * All condiment groups from the local store, replaced each time the observer in
     * readCondimentGroups fires; fillNeededCondimentGroups matches slot numbers against it.
     */
    private List<CondimentGroup> condimentGroups = new ArrayList<>();

    private void readCondimentGroups() {
        CondimentGroupRepository condimentGroupRepo = new CondimentGroupRepository(requireActivity().getApplication());
        // Bound to the view lifecycle, so updates stop once the dialog's view is destroyed.
        condimentGroupRepo.getAllItems().observe(getViewLifecycleOwner(), new Observer<List<CondimentGroup>>() {
            @Override
            public void onChanged(List<CondimentGroup> condimentGroupList) {
                condimentGroups = condimentGroupList;
            }
        });
    }

    /**
     * True when any of the eight slots holds the group's Number. A group numbered 0 would match
     * every free slot, since 0 marks a free slot.
     */
    private boolean IsCondimentGroupUsed(Plu item, CondimentGroup condimentGroup) {
        if (item.CondimentGroup1 == condimentGroup.Number) {
            return true;
        }
        if (item.CondimentGroup2 == condimentGroup.Number) {
            return true;
        }
        if (item.CondimentGroup3 == condimentGroup.Number) {
            return true;
        }
        if (item.CondimentGroup4 == condimentGroup.Number) {
            return true;
        }
        if (item.CondimentGroup5 == condimentGroup.Number) {
            return true;
        }
        if (item.CondimentGroup6 == condimentGroup.Number) {
            return true;
        }
        if (item.CondimentGroup7 == condimentGroup.Number) {
            return true;
        }
        if (item.CondimentGroup8 == condimentGroup.Number) {
            return true;
        }

        return false;
    }

    /**
     * Frees every slot whose number is not in the new selection, so the caller only has to place
     * newly selected groups. With slots [3, 5, 0, ...] and a selection of {5, 7}, the slots become
     * [0, 5, 0, ...], and the caller then puts 7 into slot 1.
     */
    private void clearUnSelected(Plu item, List<CondimentGroup> selectedCondments) {
        List<Integer> index = new ArrayList<>();
        for (CondimentGroup condimentGroup: selectedCondments) {
            index.add(condimentGroup.Number);
        }

        if (!index.contains(item.CondimentGroup1)) {
            item.CondimentGroup1 = 0;
        }

        if (!index.contains(item.CondimentGroup2)) {
            item.CondimentGroup2 = 0;
        }

        if (!index.contains(item.CondimentGroup3)) {
            item.CondimentGroup3 = 0;
        }

        if (!index.contains(item.CondimentGroup4)) {
            item.CondimentGroup4 = 0;
        }

        if (!index.contains(item.CondimentGroup5)) {
            item.CondimentGroup5 = 0;
        }

        if (!index.contains(item.CondimentGroup6)) {
            item.CondimentGroup6 = 0;
        }

        if (!index.contains(item.CondimentGroup7)) {
            item.CondimentGroup7 = 0;
        }

        if (!index.contains(item.CondimentGroup8)) {
            item.CondimentGroup8 = 0;
        }

    }

    /**
     * Opens the multi-select group list with the eight slot numbers as preselection strings, where
     * free slots pass "0". On a result it clears the slots of groups that were deselected and puts
     * each newly selected group into the lowest free slot. Groups beyond the eighth find no free
     * slot and are left out. The list is refreshed afterwards, but nothing is stored until the
     * form is saved.
     */
    private void showCondimentGroupListDialog() {
        String[] selectedItems = new String[]{
                String.valueOf(mItem.CondimentGroup1),
                String.valueOf(mItem.CondimentGroup2),
                String.valueOf(mItem.CondimentGroup3),
                String.valueOf(mItem.CondimentGroup4),
                String.valueOf(mItem.CondimentGroup5),
                String.valueOf(mItem.CondimentGroup6),
                String.valueOf(mItem.CondimentGroup7),
                String.valueOf(mItem.CondimentGroup8)
        };

        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                this,
                "CONDIMENT_GROUP_LIST_REQUEST_TAG",
                "97001",
                CondimentGroupListFragment.class,
                Arrays.asList(boolean.class, SelectionMode.class, String[].class),
                Arrays.asList(true, SelectionMode.MULTI, selectedItems),
                new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                        boolean result = bundle.getBoolean("CONDIMENT_GROUP_LIST_MODEL_RESULT_KEY", false);

                        if (result) {
                            String resultJson = bundle.getString("CONDIMENT_GROUP_LIST_RESULT_KEY");
                            List<CondimentGroup> newCondimentGroups = EntityHelper.toList(CondimentGroup.class, resultJson);

                            clearUnSelected(mItem, newCondimentGroups);

                            for(CondimentGroup condimentGroup : newCondimentGroups) {
                                if (!IsCondimentGroupUsed(mItem, condimentGroup)) {
                                    if (mItem.CondimentGroup1 == 0) {
                                        mItem.CondimentGroup1 = condimentGroup.Number;
                                    } else if (mItem.CondimentGroup2 == 0) {
                                        mItem.CondimentGroup2 = condimentGroup.Number;
                                    } else if (mItem.CondimentGroup3 == 0) {
                                        mItem.CondimentGroup3 = condimentGroup.Number;
                                    } else if (mItem.CondimentGroup4 == 0) {
                                        mItem.CondimentGroup4 = condimentGroup.Number;
                                    } else if (mItem.CondimentGroup5 == 0) {
                                        mItem.CondimentGroup5 = condimentGroup.Number;
                                    } else if (mItem.CondimentGroup6 == 0) {
                                        mItem.CondimentGroup6 = condimentGroup.Number;
                                    } else if (mItem.CondimentGroup7 == 0) {
                                        mItem.CondimentGroup7 = condimentGroup.Number;
                                    } else if (mItem.CondimentGroup8 == 0) {
                                        mItem.CondimentGroup8 = condimentGroup.Number;
                                    }
                                }
                            }

                            fillNeededCondimentGroups();
                        }
                    }
                }
        );
    }

    private void fillNeededCondimentGroups() {
        try {
            // The add button stays enabled while at least one slot is free.
            getBinding().btAddCondimentGroup
                    .setEnabled(mItem.CondimentGroup1 == 0 || mItem.CondimentGroup2 == 0 ||
                            mItem.CondimentGroup3 == 0 || mItem.CondimentGroup4 == 0 ||
                            mItem.CondimentGroup5 == 0 || mItem.CondimentGroup6 == 0 ||
                            mItem.CondimentGroup7 == 0 || mItem.CondimentGroup8 == 0);

            // Rebuilds the visible list in condimentGroups order, not slot order, keeping only
            // groups whose Number sits in a non-zero slot. A group held in two slots would appear
            // twice. Any exception while rebuilding is reported as a toast.
            List<CondimentGroup> temp = new ArrayList<>();

            for (CondimentGroup item : condimentGroups) {
                if (mItem.CondimentGroup1 != 0 && mItem.CondimentGroup1 == item.Number) {
                    temp.add(item);
                }
                if (mItem.CondimentGroup2 != 0 && mItem.CondimentGroup2 == item.Number) {
                    temp.add(item);
                }
                if (mItem.CondimentGroup3 != 0 && mItem.CondimentGroup3 == item.Number) {
                    temp.add(item);
                }
                if (mItem.CondimentGroup4 != 0 && mItem.CondimentGroup4 == item.Number) {
                    temp.add(item);
                }
                if (mItem.CondimentGroup5 != 0 && mItem.CondimentGroup5 == item.Number) {
                    temp.add(item);
                }
                if (mItem.CondimentGroup6 != 0 && mItem.CondimentGroup6 == item.Number) {
                    temp.add(item);
                }
                if (mItem.CondimentGroup7 != 0 && mItem.CondimentGroup7 == item.Number) {
                    temp.add(item);
                }
                if (mItem.CondimentGroup8 != 0 && mItem.CondimentGroup8 == item.Number) {
                    temp.add(item);
                }
            }

            adCondimentGroups.submitList(ListExtensions.ConvertToPagedList(temp));
            getBinding().rvCondimentGroups.scheduleLayoutAnimation();

        } catch (Exception ex) {
            Toast.makeText(requireContext(), getResources().getString(R.string.dialog_PluForm_message_errorWhileGetCondiments), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Frees every slot that holds the group's Number and refreshes the list; null is ignored. Only
     * mItem changes, and nothing is stored until the form is saved.
     */
    private void deleteCondimentGroup(CondimentGroup item)
    {
        if (item == null) {
            return;
        }

        try {
            if (mItem.CondimentGroup1 == item.Number) {
                mItem.CondimentGroup1 = 0;
            }

            if (mItem.CondimentGroup2 == item.Number) {
                mItem.CondimentGroup2 = 0;
            }

            if (mItem.CondimentGroup3 == item.Number) {
                mItem.CondimentGroup3 = 0;
            }

            if (mItem.CondimentGroup4 == item.Number) {
                mItem.CondimentGroup4 = 0;
            }

            if (mItem.CondimentGroup5 == item.Number) {
                mItem.CondimentGroup5 = 0;
            }

            if (mItem.CondimentGroup6 == item.Number) {
                mItem.CondimentGroup6 = 0;
            }

            if (mItem.CondimentGroup7 == item.Number) {
                mItem.CondimentGroup7 = 0;
            }

            if (mItem.CondimentGroup8 == item.Number) {
                mItem.CondimentGroup8 = 0;
            }

            fillNeededCondimentGroups();

        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void prepareCondimentGroupsListView() {
        // checkLayoutParams forces each row's height to 56 before accepting its params;
        // LayoutParams heights are raw pixels, not dp.
        getBinding().rvCondimentGroups.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {

            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                lp.height = 56;
                return true;
            }
        });

        adCondimentGroups = new CondimentGroupListAdapter();

        getBinding().rvCondimentGroups.setAdapter(adCondimentGroups);

        // Fills the list right after the adapter is attached, because fillNeededCondimentGroups
        // needs adCondimentGroups to exist.
        fillNeededCondimentGroups();

        // Row clicks do nothing; a delete asks for confirmation first and then frees that group's
        // slots.
        adCondimentGroups.setOnItemClickListener(new OnItemClickListener<CondimentGroup>() {
            @Override
            public void onItemClick(CondimentGroup condimentGroup) {
                // The row itself was clicked (not a button)

            }

            @Override
            public void onItemDelete(CondimentGroup condimentGroup) {
                if (condimentGroup == null) {
                    return;
                }

                new AlertDialog.Builder(requireContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.dialog_PluForm_deleteCondimentDialog_title))
                        .setMessage(getResources().getString(R.string.dialog_PluForm_deleteCondimentDialog_message, condimentGroup.toString()))
                        .setPositiveButton(getResources().getString(R.string.global_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                deleteCondimentGroup(condimentGroup);
                            }})
                        .setNegativeButton(getResources().getString(R.string.global_no), null).show();
            }
        });
    }
    
    /**
     * Opens PluListFragment with the given selection mode and no preselection. The decoded PLU
     * list is passed to callback.onSuccess only when the fragment reports a result; this method
     * never calls callback.onFailure.
     */
    private void showPlusListDialog(SelectionMode selectionMode, CollectionOfDataCallback<Plu> callback) {
        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                this,
                "PLU_LIST_REQUEST_TAG",
                "99001",
                PluListFragment.class,
                Arrays.asList(boolean.class, SelectionMode.class, String[].class, boolean.class),
                Arrays.asList(true, selectionMode, new String[] {}, false),
                new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String s, @NonNull Bundle bundle) {
                        boolean result = bundle.getBoolean("PLU_LIST_MODEL_RESULT_KEY", false);

                        if (result) {
                            String resultJson = bundle.getString("PLU_LIST_RESULT_KEY");
                            List<Plu> pluList = EntityHelper.toList(Plu.class, resultJson);

                            callback.onSuccess(pluList);
                        }
                    }
                }
        );
    }

    /**
     * Lets the user pick a single PLU and fetches its full server copy by Random. All eight slots
     * of mItem are then overwritten with that copy's values, zeros included, and the list is
     * refreshed. Nothing is saved until the form is saved.
     */
    private void copyCondimentGroupsFromPlu() {
        showPlusListDialog(SelectionMode.SINGLE, new CollectionOfDataCallback<Plu>() {
            @Override
            public void onSuccess(List<Plu> items) {
                if (items == null || items.size() == 0)
                    return;

                Plu selecteditem = items.get(0);

                ((PluRepo)cloudRepo).GetFullItem(ConfigurationManager.getConfig().getBranch().Id, selecteditem.Random, new SingleItemOfDataCallback<com.zalvador.pos.dataservices.backoffice.models.Plu>() {
                    @Override
                    public void onSuccess(com.zalvador.pos.dataservices.backoffice.models.Plu source) {
                        try {
                            mItem.CondimentGroup1 = source.CondimentGroup1;
                            mItem.CondimentGroup2 = source.CondimentGroup2;
                            mItem.CondimentGroup3 = source.CondimentGroup3;
                            mItem.CondimentGroup4 = source.CondimentGroup4;
                            mItem.CondimentGroup5 = source.CondimentGroup5;
                            mItem.CondimentGroup6 = source.CondimentGroup6;
                            mItem.CondimentGroup7 = source.CondimentGroup7;
                            mItem.CondimentGroup8 = source.CondimentGroup8;

                            fillNeededCondimentGroups();
                            
                        } catch (Exception ex) {
                            
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Sends this PLU's condiment setup to every picked PLU in one server call. The source is built
     * from the in-memory mItem, so changes that are not saved yet are applied too. The call blocks
     * on get() on a background thread. The progress dialog is closed on both the success path and the error path before
     * the result toast is shown.
     */
    private void applyCondimentGroupsOnPlus() {
        showPlusListDialog(SelectionMode.MULTI, new CollectionOfDataCallback<Plu>() {
            @Override
            public void onSuccess(List<Plu> items) {
                if (items == null || items.size() == 0)
                    return;

                // Not cancelable, so the dialog stays up until one of the runOnUiThread blocks
                // below dismisses it.
                CustomProgressDialog customProgressDialog = new CustomProgressDialog(requireContext());
                customProgressDialog.setTitle(getResources().getString(R.string.dialog_PluForm_applyCondimentDialog_title));
                customProgressDialog.setMessage(getResources().getString(R.string.dialog_PluForm_applyCondimentDialog_message));
                customProgressDialog.setIndeterminate(true);
                customProgressDialog.setCancelable(false);

                customProgressDialog.show();

                // The activity is captured on the UI thread, so the worker thread never calls
                // requireActivity, which would throw once the fragment is detached.
                Activity activity = requireActivity();
                new Thread(() -> {
                try {
                    com.zalvador.pos.dataservices.backoffice.models.Plu sourcePlu = new com.zalvador.pos.dataservices.backoffice.models.Plu();
                    Mapper.copy(mItem, sourcePlu);

                    List<com.zalvador.pos.dataservices.backoffice.models.Plu> selectedPlus = new ArrayList<>();
                    // Each picked local PLU is copied into the cloud model, which is the form the
                    // server request takes.
                    for (Plu selectedPlu : items) {
                        com.zalvador.pos.dataservices.backoffice.models.Plu tempPlu = new com.zalvador.pos.dataservices.backoffice.models.Plu();
                        Mapper.copy(selectedPlu, tempPlu);
                        selectedPlus.add(tempPlu);
                    }

                    Boolean result = new PluRepo(activity.getApplication()).ApplyCondimentGroupsOnAnother(ConfigurationManager.getConfig().getBranch().Id, sourcePlu, selectedPlus).get();

                    // Dismissing the dialog and showing toasts must happen on the UI thread; the
                    // isShowing check skips a dialog that is already gone.
                    activity.runOnUiThread(() -> {
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }

                    if (result){
                        Toast.makeText(activity, activity.getResources().getString(R.string.dialog_PluForm_message_CondimentRolesSuccessfullyApplied), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.dialog_PluForm_message_errorWhileApplyingCondimentRoles), Toast.LENGTH_LONG).show();
                    }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();

                    activity.runOnUiThread(() -> {
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }

                    Toast.makeText(activity, activity.getResources().getString(R.string.dialog_PluForm_message_errorWhileApplyingCondimentRoles), Toast.LENGTH_LONG).show();
                    });
                }
                }).start();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
