/*
 * Shows the customer displays fetched from the server in a RecyclerView and mirrors that list into
 * the saved configuration. Tapping a row opens the customer display form with that row's JSON, the
 * add button opens it with none, and a delete request removes the display on the server first and
 * then from the saved list. When the form returns, the rows are reloaded from the configuration
 * rather than fetched from the server again.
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

public class SettingsCustomerDisplaysFragment extends BaseFragment {
    HardwareRepo hardwareRepo;
    private RecyclerView rvScreens;
    SettingsScreenAdapter adScreens;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_customer_displays, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hardwareRepo = new HardwareRepo(requireActivity().getApplication());
        rvScreens = getView().findViewById(R.id.rvScreens);
        adScreens = new SettingsScreenAdapter();
        // A successful fetch replaces the saved customer display list wholesale, so saved entries
        // missing from the reply are dropped; on failure nothing is shown or saved.
        hardwareRepo.GetCustomerDisplays(new CollectionOfDataCallback<ConnectedScreen>() {
            @Override
            public void onSuccess(@Nullable List<ConnectedScreen> items) {
                List<ConfigurationScreen> displays = new ArrayList<>();
                for (ConnectedScreen s: items) {
                    displays.add(ConfigurationScreen.ConvertToLocal(s));
                }
                adScreens.setItems(displays);
                ConfigurationManager.getConfig().setCustomerDisplays(displays);
                ConfigurationManager.save(PosApplication.appContext);
            }

            @Override
            public void onFailure(@Nullable Throwable throwable) {

            }
        });
        // The adapter is attached right after the request starts; the callback fills it later
        // through setItems.
        rvScreens.setAdapter(adScreens);
        adScreens.setOnItemClickListener(new OnItemClickListener<ConfigurationScreen>() {
            @Override
            public void onItemClick(@Nullable ConfigurationScreen item) {
                if (item != null) {
                    showCustomerDisplayFormDialog(item);
                }
            }

            @Override
            public void onItemDelete(@Nullable ConfigurationScreen item) {
                // The local list changes only when the server replies true; a false or failed
                // reply leaves both the saved list and the rows as they were.
                hardwareRepo.DeleteDisplay(item.getId(), new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(@Nullable Boolean deletedSuccess) {
                        if(!deletedSuccess){
                            return;
                        }
                        List<ConfigurationScreen> allDisplays = ConfigurationManager.getConfig().getCustomerDisplays();
                        // Matched by id, and only the first matching entry is removed.
                        ConfigurationScreen existingScreen = allDisplays.stream()
                                .filter(s -> (s.getId() == item.getId()))
                                .findFirst().orElse(null);
                        if(existingScreen != null){
                            allDisplays.remove(existingScreen);
                        }
                        ConfigurationManager.getConfig().setCustomerDisplays(allDisplays);
                        ConfigurationManager.save(PosApplication.appContext);
                        // The rows are reloaded from the saved configuration, so they match what
                        // was just stored.
                        adScreens.setItems(ConfigurationManager.getConfig().getCustomerDisplays());
                    }

                    @Override
                    public void onFailure(@Nullable Throwable throwable) {

                    }
                });
            }
        });

        Button btAdd = requireView().findViewById(R.id.btAddNew);
        btAdd.setOnClickListener(view1 -> showCustomerDisplayFormDialog(null));

    }

    /**
     * A null item opens the form for a new display; otherwise the screen is passed as JSON, as a
     * single String argument, through ViewsUtils. The result listener ignores the bundle and
     * reloads the rows from the configuration, so they show whatever it holds at that moment,
     * whether the form saved or was cancelled.
     */
    protected void showCustomerDisplayFormDialog(ConfigurationScreen item) {
        String tag = "CUSTOMER_DISPLAY_FORM_REQUEST_TAG";
        String callBack = "49000";
        String jsonItem = null;
        if(item != null){
            jsonItem = EntityHelper.toJson(item);
        }
        ViewsUtils.showDialogFragment(getParentFragmentManager(),this,tag,callBack,CustomerDisplayFormDialog.class,
                Arrays.asList(String.class),
                Arrays.asList(jsonItem), (requestKey, bundle) -> {
                    adScreens.setItems(ConfigurationManager.getConfig().getCustomerDisplays());
                });
    }
}
