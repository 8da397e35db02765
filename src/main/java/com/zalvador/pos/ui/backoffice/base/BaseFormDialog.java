/*
 * Provides the shared add/edit flow for form dialogs that edit a local entity type and save it
 * through a backoffice (cloud) entity type. Subclasses supply the two classes, the two
 * repositories, the binding with its Save and Cancel buttons, and the validation and view-filling
 * steps. onCreate chooses edit mode when a JSON item argument is present and new mode otherwise.
 * onViewCreated sizes the window, runs initViews, waits for loadLinkedData and then runs fillView.
 * Save copies mItem into a new cloud object, posts it for the configured branch, copies the
 * response into a new local object, inserts or updates it locally, and returns it as JSON through
 * a fragment result.
 */
package com.zalvador.pos.ui.backoffice.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.Branch;
import com.zalvador.pos.localdata.models.Condiment;
import com.zalvador.pos.localdata.models.CondimentGroup;
import com.zalvador.pos.repository.backoffice.IBackofficeRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.BaseRepository;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Mapper;

import java.lang.reflect.InvocationTargetException;

public abstract class BaseFormDialog<LEntity, CEntity> extends BaseDialog {

    /**
     * Argument key holding the item's JSON; a missing or null value selects new-item mode.
     */
    protected static final String ARG_ITEM = "ITEM";
    /**
     * Set by setClasses; both classes need a public no-argument constructor for the reflective
     * factories below.
     */
    protected Class<LEntity> localClazz;
    protected Class<CEntity> cloudClazz;
    protected String formRequestTag;
    /**
     * Fragment result request key; formModelResultKey holds the boolean and formResultKey the JSON
     * of the saved item.
     */
    protected String formRequestCode;
    protected String formModelResultKey;
    protected String formResultKey;
    /**
     * Chooses between insertItem and updateItem after a successful post.
     */
    protected boolean isNew = false;
    protected LEntity mItem;
    /**
     * setBindingWithViews must assign binding, btSave and btCancel, because onCreateView and
     * onViewCreated use them directly.
     */
    protected ViewDataBinding binding;
    protected Button btSave;
    protected Button btCancel;
    protected IBackofficeRepo<CEntity> cloudRepo;
    protected BaseRepository<LEntity> localRepo;
    protected abstract void setClasses();
    protected abstract void setRepos();
    protected abstract void fillView();
    protected abstract boolean canSave();
    protected abstract void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    protected void initViews() {

    }

    /**
     * Hook to adjust the payload after mapping and before it is posted.
     */
    protected void beforeSave(CEntity itemToPost) {

    }

    protected void afterSave(LEntity savedItem) {

    }
    /**
     * By default it reports success at once, so fillView runs straight away; an override calls
     * onFailure to close the dialog with a false result.
     */
    protected void loadLinkedData(SingleItemOfDataCallback<Boolean> callback) {
        callback.onSuccess(true);
    }

    /**
     * Returns null after printing the stack trace if the class cannot be built through its public
     * no-argument constructor.
     */
    private CEntity createNewCloudInstance() {
        try {
            return cloudClazz.getConstructor().newInstance();
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    private LEntity createNewLocalInstance() {
        try {
            return localClazz.getConstructor().newInstance();
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void save() {

        try {

            // A false from canSave stops the save before anything is built or posted.
            if (!canSave()) return;


            CEntity itemToPost = createNewCloudInstance();
            Mapper.copy(mItem, itemToPost);
            beforeSave(itemToPost);
            // The post is scoped to the branch Id of the loaded configuration. A synchronous
            // exception here, such as a missing branch, is caught below and shown as a toast.
            cloudRepo.Post(ConfigurationManager.getConfig().getBranch().Id, itemToPost, new SingleItemOfDataCallback<CEntity>() {
                @Override
                public void onSuccess(CEntity itemResult) {

                    // The response, not mItem, is stored locally, so values assigned by the
                    // backoffice replace the placeholder key set in onCreate.
                    LEntity savedItem = createNewLocalInstance();
                    Mapper.copy(itemResult, savedItem);

                    if (isNew) {
                        localRepo.insertItem(savedItem);
                    }
                    else {
                        localRepo.updateItem(savedItem);
                    }

                    afterSave(savedItem);

                    Toast.makeText(getContext(), getResources().getString(R.string.dialog_BaseForm_message_itemSavedSuccessfully), Toast.LENGTH_LONG).show();

                    sendResult(true, savedItem);
                }

                @Override
                public void onFailure(Throwable t) {
                    // On failure the dialog stays open, so the user can retry.
                    Toast.makeText(getContext(), getResources().getString(R.string.dialog_BaseForm_message_errorWhileSaving), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * JSON is attached only for a true result, so a false result may pass a null item.
     */
    protected void sendResult(boolean modelResult, LEntity itemResult) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(formModelResultKey, modelResult);
        if (modelResult) {
            String value = EntityHelper.toJson(itemResult);
            bundle.putString(formResultKey, value);
        }

        getParentFragmentManager().setFragmentResult(formRequestCode, bundle);
        dismiss();
    }

    /**
     * Used to build arguments for subclass instances; a null item gives new-item mode, because
     * getString then returns null.
     */
    protected static Bundle getBundle(String item) {
        Bundle args = new Bundle();
        args.putString(ARG_ITEM, item);

        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must run before the arguments are parsed, because deserialising and creating the item
        // both need localClazz. With no arguments at all, neither branch runs and mItem stays
        // null.
        setClasses();
        setRepos();

        if (getArguments() != null) {
            String item = getArguments().getString(ARG_ITEM);
            if (item != null) {
                isNew = false;
                mItem = EntityHelper.toObject(localClazz, item);
            }
            else {
                isNew = true;
                mItem = createNewLocalInstance();

                try {

                    // New items get a placeholder key until the backoffice assigns the real one
                    if (mItem instanceof CondimentGroup || mItem instanceof Condiment) {
                        Mapper.setFieldValue(mItem, "Number", 0);
                    }
                    else if(mItem instanceof Branch) {
                        Mapper.setFieldValue(mItem, "Id", 0);
                    }
                    else {
                        // Types other than the three above get the string "TEMP_NUMBER" in a field
                        // named Random.
                        Mapper.setFieldValue(mItem, "Random", "TEMP_NUMBER");
                    }
                } catch (IllegalAccessException | NoSuchFieldException e) {
                    e.printStackTrace();
                    // If the expected placeholder field is missing, the dialog closes at once with
                    // a false result.
                    sendResult(false, null);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setBindingWithViews(inflater, container, savedInstanceState);

        // ADJUST_RESIZE shrinks the dialog when the keyboard opens, and because it is not
        // cancellable only Save or Cancel closes it.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        requireDialog().setCancelable(false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Configuration configuration = getResources().getConfiguration();
        // Portrait takes about 91% of both dimensions: 1080×1920 gives 981×1745. Landscape sets
        // only the width, to two thirds: 1920 gives 1280.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = (int)(requireActivity().getResources().getDisplayMetrics().widthPixels / 1.1);
            int height = (int)(requireActivity().getResources().getDisplayMetrics().heightPixels / 1.1);

            WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();
            params.width = width;
            params.height = height;

            requireDialog().getWindow().setAttributes(params);
        } else {
            int width = (int)(requireActivity().getResources().getDisplayMetrics().widthPixels / 1.5);
            WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();
            params.width = width;
            requireDialog().getWindow().setAttributes(params);
        }

        // initViews runs first so views exist, and fillView waits for the linked data it may
        // depend on.
        initViews();

        loadLinkedData(new SingleItemOfDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean item) {
                fillView();
            }

            @Override
            public void onFailure(Throwable t) {
                sendResult(false, null);
            }
        });

        btSave.setOnClickListener(v -> save());
        btCancel.setOnClickListener(v -> sendResult(false, null));
    }
}
