/*
 * Shows the kitchen displays fetched through HardwareRepo in a list and keeps the saved
 * configuration in step with them. When the view is created, each fetched ConnectedScreen is
 * converted to a ConfigurationScreen, and the result is both shown through SettingsScreenAdapter
 * and stored as the kitchen display list in ConfigurationManager. Deleting a row asks the
 * repository to delete that display; only after it succeeds is the matching entry removed from the
 * stored list, saved, and the adapter reloaded. Tapping a row or the add button opens
 * KitchenDisplayFormDialog, and the adapter is reloaded from the configuration once the dialog
 * reports a result.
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

public class SettingsKitchenDisplaysFragment  extends BaseFragment {
    private RecyclerView rvScreens;
    /**
     * Created in onViewCreated and used by the fetch, delete and dialog callbacks, so all of them
     * update the same adapter the RecyclerView shows.
     */
    SettingsScreenAdapter adScreens;
    HardwareRepo hardwareRepo;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment framework; container is used
        // only for layout parameters.
        return inflater.inflate(
                R.layout.fragment_settings_kitchen_displays,
                container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built from the Application rather than the activity, so the repository does not hold the
        // activity itself.
        hardwareRepo = new HardwareRepo(requireActivity().getApplication());
        rvScreens = getView().findViewById(R.id.rvScreens);
        adScreens = new SettingsScreenAdapter();
        // adScreens is assigned just before this call, so the callback has an adapter to fill even
        // if it runs before the RecyclerView receives it.
        hardwareRepo.GetKitchenDisplays(new CollectionOfDataCallback<ConnectedScreen>() {
            @Override
            public void onSuccess(List<ConnectedScreen> items) {
                // One ConfigurationScreen is made per fetched screen, in the same order; an empty
                // result clears both the shown list and the stored list.
                List<ConfigurationScreen> configScreens = new ArrayList<>();
                for (ConnectedScreen screen : items) {
                    configScreens.add(ConfigurationScreen.ConvertToLocal(screen));
                }
                adScreens.setItems(configScreens);
                // The fetched list becomes the stored kitchen display list and is saved at once,
                // so the configuration matches what was last fetched.
                ConfigurationManager.getConfig().setKitchenDisplays(configScreens);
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
                // A null item is ignored here because a null argument to the form dialog means
                // creating a new display.
                if(item != null){
                    showKitchenDisplayFormDialog(item);
                }
            }

            @Override
            public void onItemDelete(ConfigurationScreen item) {
              // The remote delete runs first; the local list is changed only in its success
              // callback.
              hardwareRepo.DeleteDisplay(item.getId(), new SingleItemOfDataCallback<Boolean>() {
                  @Override
                  public void onSuccess(Boolean deletedSuccess) {
                      // A false result leaves the stored list and the adapter as they were.
                      if(!deletedSuccess) return;
                      List<ConfigurationScreen> kitchenDisplays = ConfigurationManager.getConfig().getKitchenDisplays();
                      // Entries are matched by id and only the first match is removed; if none
                      // matches, the list is saved unchanged.
                      ConfigurationScreen matchingDisplay = kitchenDisplays.stream().filter(s -> s.getId() == item.getId()).findFirst().orElse(null);
                      if(matchingDisplay != null){
                          kitchenDisplays.remove(matchingDisplay);
                      }
                      ConfigurationManager.getConfig().setKitchenDisplays(kitchenDisplays);
                      // The application context is used because the fragment may have been
                      // detached by the time the delete callback runs.
                      ConfigurationManager.save(PosApplication.appContext);
                      // Reads back from the configuration rather than reusing the local list, so
                      // the rows show exactly what was stored.
                      adScreens.setItems(ConfigurationManager.getConfig().getKitchenDisplays());
                  }

                  @Override
                  public void onFailure(Throwable errorMessageResource) {

                  }
              });
            }
        });

        // Passing null to the dialog opens it for a new kitchen display.
        Button btAddNew = requireView().findViewById(R.id.btAddNew);
        btAddNew.setOnClickListener(view1 -> showKitchenDisplayFormDialog(null));
    }

    /**
     * Sends the display as a JSON string, the dialog's single String argument, or null for a new
     * display; the callback refreshes the list from the configuration.
     */
    protected void showKitchenDisplayFormDialog(ConfigurationScreen config) {
        String serializedKitchenDisplay = config != null ? EntityHelper.toJson(config) : null;
        ViewsUtils.showDialogFragment(getParentFragmentManager(),
                this,
                "KITCHEN_DISPLAY_FORM_REQUEST_TAG",
                "35000",
                KitchenDisplayFormDialog.class,
                Arrays.asList(new Class[]{String.class}),
                Arrays.asList(new Object[]{serializedKitchenDisplay}),
                (requestKey, result) -> {
                    // The result is not read; the list is re-read from ConfigurationManager, so
                    // only changes stored there appear.
                    adScreens.setItems(ConfigurationManager.getConfig().getKitchenDisplays());
                });
    }
}
