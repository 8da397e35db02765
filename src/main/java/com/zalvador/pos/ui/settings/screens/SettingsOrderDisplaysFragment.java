/*
 * Shows the order displays fetched through HardwareRepo in a list and keeps the saved
 * configuration in step with them. On view creation, each fetched ConnectedScreen is converted to
 * a ConfigurationScreen; the converted list is shown through SettingsScreenAdapter and stored as
 * the order display list in ConfigurationManager. A delete request goes to the repository first,
 * and only a successful result removes the matching stored entry, saves the configuration and
 * reloads the adapter. Tapping a row or the add button opens OrderDisplayFormDialog, and the
 * adapter is reloaded from the configuration when the dialog returns.
 */
package com.zalvador.pos.ui.settings.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationScreen;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreen;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.onlinepos.HardwareRepo;
import com.zalvador.pos.ui.backoffice.base.OnItemClickListener;
import com.zalvador.pos.ui.base.BaseFragment;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsOrderDisplaysFragment extends BaseFragment {
    private RecyclerView rvScreens;
    /**
     * Shared by the fetch, delete and dialog callbacks, which all refresh this one adapter.
     */
    SettingsScreenAdapter adScreens;
    HardwareRepo hardwareRepo;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the kitchen display layout, so that layout must keep the rvScreens and btAddNew
        // ids this fragment looks up.
        return inflater.inflate(
                R.layout.fragment_settings_kitchen_displays,
                container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the Application, not the activity, to build the repository.
        hardwareRepo = new HardwareRepo(requireActivity().getApplication());
        rvScreens = getView().findViewById(R.id.rvScreens);
        adScreens = new SettingsScreenAdapter();
        // The adapter already exists at this point, so the callback can fill it whether or not the
        // RecyclerView has it yet.
        hardwareRepo.GetOrderDisplays(new CollectionOfDataCallback<ConnectedScreen>() {
            @Override
            public void onSuccess(List<ConnectedScreen> items) {
                // Converts screens one to one in fetch order; an empty fetch empties both the
                // shown list and the stored list.
                List<ConfigurationScreen> configScreens = new ArrayList<>();
                for (ConnectedScreen screen : items) {
                    configScreens.add(ConfigurationScreen.ConvertToLocal(screen));
                }
                adScreens.setItems(configScreens);
                // Overwrites the stored order display list with the fetched one and saves it right
                // away.
                ConfigurationManager.getConfig().setOrderDisplays(configScreens);
                ConfigurationManager.save(PosApplication.appContext);
            }

            @Override
            public void onFailure(Throwable errorMessageResource) {

            }
        });
        rvScreens.setAdapter(adScreens);
        adScreens.setOnItemClickListener(new OnItemClickListener<ConfigurationScreen>() {
            @Override
            public void onItemClick(ConfigurationScreen item) {
                // Null is skipped because passing null to the dialog opens it to create a new
                // display.
                if(item != null){
                    showOrderDisplayFormDialog(item);
                }
            }

            @Override
            public void onItemDelete(ConfigurationScreen item) {
                // Local state is changed only after the repository reports the delete.
                hardwareRepo.DeleteDisplay(item.getId(), new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean deletedSuccess) {
                        // When the repository reports false, nothing local changes.
                        if(!deletedSuccess) return;
                        List<ConfigurationScreen> orderDisplays = ConfigurationManager.getConfig().getOrderDisplays();
                        // Matches by id and removes only the first hit; with no hit the list is
                        // saved as it was.
                        ConfigurationScreen matchingDisplay = orderDisplays.stream().filter(s -> s.getId() == item.getId()).findFirst().orElse(null);
                        if(matchingDisplay != null){
                            orderDisplays.remove(matchingDisplay);
                        }
                        ConfigurationManager.getConfig().setOrderDisplays(orderDisplays);
                        // Uses the application context, which stays valid after the fragment detaches.
                        ConfigurationManager.save(PosApplication.appContext);
                        // Refreshes from the stored list so the rows reflect what was saved.
                        adScreens.setItems(ConfigurationManager.getConfig().getOrderDisplays());
                    }

                    @Override
                    public void onFailure(Throwable errorMessageResource) {

                    }
                });
            }
        });

        Button btAddNew = requireView().findViewById(R.id.btAddNew);
        // A null argument opens the dialog for a new order display.
        btAddNew.setOnClickListener(view1 -> showOrderDisplayFormDialog(null));
    }

    /**
     * Passes the display to the dialog as one JSON string argument, or null when adding, and
     * reloads the list when the dialog returns.
     */
    protected void showOrderDisplayFormDialog(ConfigurationScreen config) {
        String serializedOrderDisplay = config != null ? EntityHelper.toJson(config) : null;
        ViewsUtils.showDialogFragment(getParentFragmentManager(),
                this,
                "ORDER_DISPLAY_FORM_REQUEST_TAG",
                "36000",
                OrderDisplayFormDialog.class,
                Arrays.asList(new Class[]{String.class}),
                Arrays.asList(new Object[]{serializedOrderDisplay}),
                (requestKey, result) -> {
                    // Ignores the returned bundle and rebuilds the rows from ConfigurationManager.
                    adScreens.setItems(ConfigurationManager.getConfig().getOrderDisplays());
                });
    }
}
