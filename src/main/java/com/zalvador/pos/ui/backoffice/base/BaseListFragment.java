package com.zalvador.pos.ui.backoffice.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.Condiment;
import com.zalvador.pos.localdata.models.CondimentGroup;
import com.zalvador.pos.repository.backoffice.IBackofficeRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.BaseRepository;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Mapper;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * BaseListFragment clas provides the basic structure and functionalities for displaying a list of items in a dialog.
 * It supports three modes of selection: NONE, SINGLE, and MULTI.
 *
 * @param <LEntity> The local entity class type.
 * @param <CEntity> The cloud entity class type.
 */
public abstract class BaseListFragment<LEntity, CEntity> extends BaseDialog {

    // List of views in the fragment.
    protected Button btAddNew;
    protected Button btSave;
    protected Button btCancel;
    protected TextView tvViewTitle;
    protected RecyclerView rvItems;
    protected TextInputLayout edSearch;

    // Repositories and classes for local and cloud data.
    protected BaseRepository<LEntity> localRepo;
    protected IBackofficeRepo<CEntity> cloudRepo;
    protected Class<LEntity> localClazz;
    protected Class<CEntity> cloudClazz;

    // List adapter and view binding.
    protected BaseListAdapter adItems;
    protected ViewDataBinding binding;

    // Request and result keys for the list.
    protected String listRequestCode;
    protected String listRequestTag;
    protected String listModelResultKey;
    protected String listResultKey;

    // Argument keys for the fragment.
    private static final String ARG_SHOW_AS_DIALOG = "ARG_SHOW_AS_DIALOG";
    private static final String ARG_SELECTION_MODE = "ARG_SELECTION_MODE";
    private static final String ARG_SELECTED_ITEMS = "ARG_SELECTED_ITEMS";

    // Variable to track if the fragment is shown as a dialog.
    private boolean isDialog = false;

    // Default mode for selection is NONE.
    private SelectionMode selectionMode = SelectionMode.NONE;

    // List to hold the default selected items.
    private List<LEntity> defaultSelectedItems = new ArrayList<>();

    // Array of default selected item IDs.
    private String[] defaultSelectedIds;

    // LiveData for filtering the list.
    protected MutableLiveData<String> filterList = new MutableLiveData<>();

    /**
     * Creates a new instance of the cloud entity.
     *
     * @return A new instance of the cloud entity, or null if it could not be created.
     */
    private CEntity createNewCloudInstance() {
        try {
            // Needs a public no-argument constructor on the cloud class; any reflection failure is
            // printed and null is returned, so callers must cope with a null cloud instance.
            Constructor<CEntity> constructor = cloudClazz.getConstructor();
            return constructor.newInstance();
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Creates a new instance of the local entity.
     *
     * @return A new instance of the local entity, or null if it could not be created.
     */
    private LEntity createNewLocalInstance() {
        try {
            // Same contract as the cloud factory: a public no-argument constructor is required,
            // otherwise the result is null.
            Constructor<LEntity> constructor = localClazz.getConstructor();
            return constructor.newInstance();
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Hook for subclasses; by default the unfiltered list is every page the local repository
     * offers.
     */
    protected DataSource.Factory<Integer, LEntity> getDataSourceFactory() {
        return localRepo.getPagedItems();
    }


    /**
     * The filter string is passed through unchanged, so any wildcard wrapping is up to the
     * repository.
     */
    protected DataSource.Factory<Integer, LEntity> getFilterDataSourceFactory(String filter) {
        return localRepo.getPagedItemsByFilter(filter);
    }


    /**
     * Initializes the LiveData for list items, if a filter exists use the filtered list
     *
     */
    private void initListItemsObservable() {
        // Pages of 20 with a prefetch distance of 10: reaching item 10 of a 20-item page starts
        // loading the next page.
        PagedList.Config config = new PagedList.Config.Builder()
                // Displays Placeholders when there is Data in progress frm DataBase
                .setEnablePlaceholders(true)
                //loads the next page so when the user hits this placeholder
                //the next page will be already loaded and he doesn't need to wait
                .setPrefetchDistance(10)
                //represents a page and how many items we want to load
                .setPageSize(20)
                .build();

        // Every new filter value builds a fresh paged LiveData and switchMap drops the old one, so
        // only the latest filter's results reach the observer.
        Transformations.switchMap(filterList, (Function1) ((Function1<String, LiveData>) filterList -> {
            // Null, empty and "%%" all count as no filter and use the full data source.
            if (filterList == null || filterList.equals("") || filterList.equals("%%"))
                return new LivePagedListBuilder<>(getDataSourceFactory(), config).build();
            else
                return new LivePagedListBuilder<>(getFilterDataSourceFactory(filterList), config).build();
        })).observe(getViewLifecycleOwner(), new Observer<PagedList<LEntity>>() {
            @Override
            public void onChanged(PagedList<LEntity> items) {
                onListItemsChanged(items);
            }
        });
    }

    /**
     * Runs on every paged list emission, including each filter change. Each default id is ticked
     * once, on the first emission that holds its item, so the ticks the user made are kept.
     */
    protected void onListItemsChanged(PagedList<LEntity> items) {
        // Pre-select the default selected items found in the list
        if (defaultSelectedIds != null && defaultSelectedIds.length > 0) {
            // CondimentGroup and Condiment are matched by their integer Number field; every other
            // entity is matched by its string Random field.
            Field field = localClazz == CondimentGroup.class || localClazz == Condiment.class ? Mapper.getField(localClazz, "Number") : Mapper.getField(localClazz, "Random");
            // For each requested id only the first matching item is taken; ids not present in the
            // current page list, or still behind a placeholder, match nothing and wait for a later emission.
            List<String> pendingIds = new ArrayList<>(Arrays.asList(defaultSelectedIds));
            for (String defaultId : defaultSelectedIds) {
                for (LEntity listItem : items) {
                    if (listItem == null) continue;
                    if (localClazz == CondimentGroup.class || localClazz == Condiment.class) {
                        Integer id = Mapper.getFieldValueAsInteger(listItem, field);
                        // Integer.valueOf throws NumberFormatException if a passed id is not
                        // numeric, which is fatal for these two entity types.
                        if (Integer.valueOf(defaultId).equals(id)) {
                            if (!defaultSelectedItems.contains(listItem)) defaultSelectedItems.add(listItem);
                            pendingIds.remove(defaultId);
                            break;
                        }
                    } else {
                        String id = Mapper.getFieldValueAsString(listItem, field);
                        // Calling equals on the item's value means an item whose Random field is
                        // null would throw here.
                        if (id.equals(defaultId)) {
                            if (!defaultSelectedItems.contains(listItem)) defaultSelectedItems.add(listItem);
                            pendingIds.remove(defaultId);
                            break;
                        }
                    }
                }
            }
            defaultSelectedIds = pendingIds.toArray(new String[0]);

            // The adapter receives the same list object that was registered in
            // prepareItemsListView, added to above.
            adItems.setSelectedItems(defaultSelectedItems);
        }

        adItems.submitList(items);
        rvItems.scheduleLayoutAnimation();
    }

    /**
     * Deletes an item from local and cloud.
     *
     * @param item The item to be deleted.
     */
    private void deleteItem(LEntity item) {
        // Deletion is a soft delete: the item is flagged, posted to the cloud, and removed locally
        // only after the cloud accepts it.
        if (item == null) return;

        try {
            // Mark item as deleted and sync
            try {
                // If the entity has no IsDeleted field the error toast is shown, but the post
                // below still runs.
                Mapper.setFieldValue(item, "IsDeleted", true);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getResources().getString(R.string.fragment_BaseList_message_errorWhileDeleting), Toast.LENGTH_LONG).show();
            }

            CEntity cloudItem = createNewCloudInstance();
            // If the cloud instance could not be created it is null here, and the failure ends up
            // in the outer catch as a toast.
            Mapper.copy(item, cloudItem);

            // Post the deleted item to the cloud
            cloudRepo.Post(ConfigurationManager.getConfig().getBranch().Id, cloudItem, new SingleItemOfDataCallback<CEntity>() {
                @Override
                public void onSuccess(CEntity returnedItem) {
                    // The local row stays in place when the cloud post fails, so local and cloud
                    // remain consistent. It goes even if the list was closed meanwhile.
                    afterCloudDelete(item);
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), getResources().getString(R.string.fragment_BaseList_message_itemDeletedSuccessfully), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Throwable t) {
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), getResources().getString(R.string.fragment_BaseList_message_errorWhileDeleting), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Deletes the locally stored item after the cloud delete succeeded.
     */
    protected void afterCloudDelete(LEntity item) {
        // Subclasses can override this to clean up related local data before or after removal.
        localRepo.deleteItem(item);
    }

    /**
     * Loads linked data when the dialog is initialized
     */
    protected void loadLinkedData(SingleItemOfDataCallback<Boolean> callback) {
        // Default has nothing to load and reports success straight away, so the list is prepared
        // immediately.
        callback.onSuccess(true);
    }

    /**
     * Prepares the items list view with the adapter and selection mode.
     */
    @SuppressWarnings("unchecked")
    private void prepareItemsListView() {
        // The list takes the root view's minimum size so the dialog does not collapse while pages
        // are still loading.
        rvItems.setMinimumWidth(binding.getRoot().getMinimumWidth());
        rvItems.setMinimumHeight(binding.getRoot().getMinimumHeight());
        rvItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // force height of viewHolder here, this will override layout_height from xml
                lp.height = getHeight() / 6;
                return true;
            }
        });
        rvItems.setHasFixedSize(true);
        // The subclass creates adItems here; the calls after it assume adItems is no longer null.
        setAdapter();
        adItems.setSelectionMode(selectionMode);
        adItems.setSelectedItems(defaultSelectedItems);
        rvItems.setAdapter(adItems);


        // The observer must be registered before the first filter value is set so the initial load
        // is delivered.
        initListItemsObservable();

        // An empty filter starts the unfiltered list.
        filterList.setValue("");


        adItems.setOnItemClickListener(new OnItemClickListener<LEntity>() {
            @Override
            public void onItemClick(LEntity item) {
                if (item != null) {
                    // In SINGLE mode a tap returns that item and closes the dialog; in the other
                    // modes it opens the edit form.
                    if (selectionMode == SelectionMode.SINGLE) {
                        List<LEntity> lstItems = new ArrayList<>();
                        lstItems.add(item);
                        sendResult(true, lstItems);
                    } else {
                        showFormDialog(item);
                    }
                }
            }

            @Override
            public void onItemDelete(LEntity item) {
                if (item == null) return;
                //Show confirm delete dialog
                new AlertDialog.Builder(getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.fragment_BaseList_ConfirmDeleteDialog_title))
                        .setMessage(getResources().getString(R.string.fragment_BaseList_ConfirmDeleteDialog_message, item.toString()))
                        .setPositiveButton(getResources().getString(R.string.global_yes), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                deleteItem(item);
                            }

                        })
                        .setNegativeButton(getResources().getString(R.string.global_no), null)
                        .show();
            }
        });
    }

    /**
     * Sends the result back to the parent fragment.
     *
     * @param modelResult True if the result is valid, false otherwise.
     * @param selectedItems The list of selected items.
     */
    protected void sendResult(boolean modelResult, List<LEntity> selectedItems) {
        // Get the selected item and set the result in the bundle.
        Bundle result = new Bundle();
        // Both the model result flag and the item list go into one bundle under the keys chosen by
        // the subclass.
        result.putBoolean(listModelResultKey, modelResult);
        // On cancel (false) no item list is written, so the receiver must check the flag before
        // reading the list.
        if (modelResult) {
            String json = EntityHelper.toJson(selectedItems);
            result.putString(listResultKey, json);
        }
        // Set the result in the parent fragment.
        getParentFragmentManager().setFragmentResult(listRequestCode, result);
        // Dismiss the dialog.
        dismiss();
    }

    /**
     * Returns the bundle for the given parameters.
     *
     * @param showAsDialog Whether the fragment should be shown as a dialog.
     * @param selectedMode The selection mode.
     * @param selectedItems The selected items.
     * @return The bundle.
     */
    protected static Bundle getBundle(boolean showAsDialog,
                                      SelectionMode selectedMode,
                                      String[] selectedItems) {
        // Create a new bundle and put the given parameters into it.
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SHOW_AS_DIALOG, showAsDialog);
        // The mode is stored by ordinal, so reordering SelectionMode constants changes how saved
        // arguments are read back.
        bundle.putInt(ARG_SELECTION_MODE, selectedMode.ordinal());
        bundle.putStringArray(ARG_SELECTED_ITEMS, selectedItems);

        return bundle;
    }

    /**
     * Called when the fragment is created.
     *
     * @param savedInstanceState The saved instance state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Classes and repositories must be set before anything else in this fragment uses them.
        setClasses();
        setRepos();

        Bundle arguments = getArguments();
        if (arguments != null) {
            isDialog = arguments.getBoolean(ARG_SHOW_AS_DIALOG, false);
            setShowsDialog(isDialog);
            // A missing mode key reads as 0, which is NONE.
            selectionMode = SelectionMode.values()[arguments.getInt(ARG_SELECTION_MODE)];
            defaultSelectedIds = arguments.getStringArray(ARG_SELECTED_ITEMS);

        }
    }

    /**
     * Called when the view is created.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's UI should be attached to.  The fragment should not add the view itself, but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return The View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /********** Assigning Controllers *****************/
        setBindingWithViews(inflater, container, savedInstanceState);

        return binding.getRoot();
    }

    /**
     * Called when the view is fully created and ready for interaction.
     *
     * @param view               The view.
     * @param savedInstanceState The saved instance state.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isDialog) {
            // Calling setLayout() on the dialog's window.
            int width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels / 1.5);
            int height = getActivity().getResources().getDisplayMetrics().heightPixels;
            getDialog().getWindow().setLayout(width, height);

            // Setting the visibility of the btSave, btCancel, and tvViewTitle views.
            btSave.setVisibility(View.VISIBLE);
            btCancel.setVisibility(View.VISIBLE);
            tvViewTitle.setVisibility(View.VISIBLE);

            /********** Methods to fill when using control on dialog **************/
            // Setting the onClickListener for the btSave view.
            btSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendResult(true, adItems.getSelectedItems());
                }
            });

            // Setting the onClickListener for the btCancel view.
            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendResult(false, null);
                }
            });
        }

        loadLinkedData(new SingleItemOfDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean loaded) {
                // The list is only built after linked data has loaded; if loading fails the list
                // stays empty with no message.
                prepareItemsListView();
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });

        /*********** Methods that are set for all base list dialogs *********************/
        // Setting the onClickListener for the btAddNew view.
        btAddNew.setOnClickListener(v -> showFormDialog(null));

        // Each text change becomes a new filter value, which rebuilds the paged source through
        // switchMap.
        edSearch.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                //Filter list
                filterList.setValue(editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
            }
        });
    }

    protected abstract void setClasses();

    protected abstract void setRepos();

    protected abstract void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void setAdapter();

    protected abstract void showFormDialog(LEntity selectedItem);
}
