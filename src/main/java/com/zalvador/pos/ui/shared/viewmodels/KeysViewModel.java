/*
 * Backs a three-level key editor (master, side and detail key grids) on top of local key and panel
 * repositories, and mirrors each local change to the online layout service. The master list is
 * loaded once, from the panel marked as the "MASTER" system default. The side and detail lists are
 * re-derived whenever a key is pushed into their filter LiveData: the key's linked panel number
 * selects which panel's keys the list shows. Edit methods first wait on the local repository write
 * and then post the same entity to the register's default layout. The public UpdatingKeys flag is
 * set by a reorder and cleared the next time either derived list is rebuilt.
 */
package com.zalvador.pos.ui.shared.viewmodels;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.Key;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.localdata.models.Panel;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.KeyRepository;
import com.zalvador.pos.repository.localdata.PanelRepository;
import com.zalvador.pos.repository.onlinepos.PosKeysRepo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class KeysViewModel extends AndroidViewModel {
    protected final Application application;
    protected final PanelRepository panelRepository;
    protected final KeyRepository keyRepository;
    /**
     * Fixed at construction. The constructor reads .number from the default-panel lookup directly,
     * so a "MASTER" default panel must exist before this view model is created.
     */
    protected final LiveData<List<KeyExtended>> masterKeys;
    protected final LiveData<List<KeyExtended>> sideKeys;
    protected final LiveData<List<KeyExtended>> detailKeys;

    KeyExtended currentMaster;
    KeyExtended currentSide;

    /**
     * Set to true only by updateKeysPosition and reset to false inside both switchMap functions,
     * so it reads true from a reorder until either side or detail list is next re-derived.
     */
    public boolean UpdatingKeys = false;

    /**
     * Inputs to the switchMaps below. Every setValue, even with the same object, makes switchMap
     * re-run and fetch a new list from the repository. The refresh paths rely on this.
     */
    private final MutableLiveData<KeyExtended> filterSideKeys = new MutableLiveData<>();
    private final MutableLiveData<KeyExtended> filterDetailKeys = new MutableLiveData<>();

    protected final PosKeysRepo posKeysRepo;

    public KeysViewModel (Application application) {
        super(application);
        this.application = application;
        this.panelRepository = new PanelRepository(application);
        this.keyRepository = new KeyRepository(application);
        this.posKeysRepo =new PosKeysRepo(application);

        masterKeys = keyRepository.getAllKeyExtendedByPanel(panelRepository.findBySystemDefault("MASTER").number);

        // The key's linkPanelNumber names the panel whose keys fill this list. A null key, a null
        // entity or a missing link shows a toast and returns an empty LiveData that never emits,
        // so observers are left without a new list.
        sideKeys = Transformations.switchMap(filterSideKeys, extendedKey -> {
            this.UpdatingKeys = false;

            if (extendedKey == null || extendedKey.key == null || extendedKey.key.linkPanelNumber == null) {
                // Any exception from showing the toast is swallowed, so the empty result is still
                // returned.
                try {
                    Toast.makeText(
                            application,
                            application.getResources().getString(R.string.fragment_PluKeys_message_badKeysStruct),
                            Toast.LENGTH_SHORT
                    ).show();
                }
                catch (Exception e) {
                    // ignored
                }
                return new MutableLiveData<>();
            }

            return keyRepository.getAllKeyExtendedByPanel(extendedKey.key.linkPanelNumber);
        });

        // Same derivation as sideKeys, driven by filterDetailKeys instead.
        detailKeys = Transformations.switchMap(filterDetailKeys, extendedKey -> {
            this.UpdatingKeys = false;

            if (extendedKey == null || extendedKey.key == null || extendedKey.key.linkPanelNumber == null) {
                try {
                    Toast.makeText(
                            application,
                            application.getResources().getString(R.string.fragment_PluKeys_message_badKeysStruct),
                            Toast.LENGTH_SHORT
                    ).show();
                }
                catch (Exception e) {
                    // ignored
                }
                return new MutableLiveData<>();
            }

            return keyRepository.getAllKeyExtendedByPanel(extendedKey.key.linkPanelNumber);
        });

        setCurrentMaster(null);
    }

    public KeyExtended getCurrentMaster() {
        return currentMaster;
    }

    /**
     * Clears currentSide. A null key stops after clearing the fields, so the constructor's call
     * pushes nothing into either filter.
     */
    public void setCurrentMaster(KeyExtended extendedKey) {
        this.currentMaster = extendedKey;
        this.currentSide = null;

        if (extendedKey == null) {
            return;
        }

        filterDetailKeys.setValue(extendedKey);
    }

    public KeyExtended getCurrentSide() {
        return currentSide;
    }

    public void setCurrentSide(KeyExtended extendedKey) {
        this.currentMaster = extendedKey;
        this.currentSide = null;

        if (extendedKey == null) {
            if(filterSideKeys.getValue() == null) {
                return;
            }
            // re-post the current value to refresh the list
            filterSideKeys.setValue(filterSideKeys.getValue());
        } else {
            filterSideKeys.setValue(extendedKey);
        }
    }

    /**
     * Null re-sends the current detail filter to force a reload of the same panel's keys. If
     * nothing was ever set, nothing happens.
     */
    public void setCurrentDetail(KeyExtended extendedKey) {
        this.currentSide = extendedKey;

        if (extendedKey == null) {
            if (filterDetailKeys.getValue() == null) {
                return;
            }
            // re-post the current value to refresh the list
            filterDetailKeys.setValue(filterDetailKeys.getValue());
        } else {
            filterDetailKeys.setValue(extendedKey);
        }
    }

    public LiveData<List<KeyExtended>> getMasterKeys() {
        return masterKeys;
    }

    public LiveData<List<KeyExtended>> getSideKeys() {
        return sideKeys;
    }

    public LiveData<List<KeyExtended>> getDetailKeys() {
        return detailKeys;
    }

    /**
     * Re-sends both filters so both lists reload. It stops at the side filter: if that was never
     * set, the detail list is not refreshed either, even when it has a value.
     */
    public void refreshCurrentPage() {
        KeyExtended extendedKeySide = filterSideKeys.getValue();
        KeyExtended extendedKeyDetail = filterDetailKeys.getValue();

        if (extendedKeySide == null) {
            return;
        }
        filterSideKeys.setValue(extendedKeySide);

        if (extendedKeyDetail == null) {
            return;
        }
        filterDetailKeys.setValue(extendedKeyDetail);
    }

    public Panel getPanel(int panelNumber) {
        return panelRepository.findPanelById(panelNumber);
    }

    /**
     * Waits for the local delete to finish, then sends the remote delete through the Key overload,
     * which identifies the key by panel number and position. If the local delete throws, the
     * remote delete is skipped.
     */
    public void deleteKey(KeyExtended extendedKey) {
        if (extendedKey == null || extendedKey.key ==null)
            return;
        try {
            keyRepository.deleteItem(extendedKey.key).get();
            deleteKey(extendedKey.key);
        } catch(ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }


    }

    /**
     * Saves the new grid size on the panel that the key links to, then saves the key itself. The
     * key is saved and sent even when no linked panel is found. Each get() blocks the calling
     * thread until the repository task finishes.
     */
    public void updateGroupKeyProp(KeyExtended extendedKey, int cols, int rows) {
        Panel panel = getPanel(extendedKey.key.linkPanelNumber);
        if(panel != null) {
            panel.columns = cols;
            panel.rows = rows;
            try {
                panelRepository.updateItem(panel).get();
                sendPanel(panel);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }
        List<Key> toBeUpdated = new ArrayList<>();
        toBeUpdated.add(extendedKey.key);
        try {
            keyRepository.updateItems(toBeUpdated).get();
            sendKey(extendedKey.key);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each key's position becomes its index in the given list; for example, the third item gets
     * position 2. All keys are saved in one batch, then posted one by one, and only if the batch
     * succeeds.
     */
    public void updateKeysPosition(List<KeyExtended> keys) {
        List<Key> keysEntity = new ArrayList<>();
        for (KeyExtended item : keys) {
            item.key.position = keys.indexOf(item);
            keysEntity.add(item.key);
        }

        UpdatingKeys = true;

        try {
            keyRepository.updateItems(keysEntity).get();
            for (Key key : keysEntity){
                sendKey(key);
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts to the register's DefaultLayoutNumber. Both callbacks are empty, so a remote failure
     * leaves the local data unchanged and reports nothing. The three methods below behave the same
     * way.
     */
    public void sendPanel(Panel panelToSend) {
        com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel panelCloud = Panel.ToCloud(panelToSend);

        posKeysRepo.PostPanel(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber,
                panelCloud,
                new SingleItemOfDataCallback<com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel>() {

                    @Override
                    public void onSuccess(com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel item) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    public void deletePanel(Panel panelToDelete) {
        posKeysRepo.DeletePanel(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber,
                panelToDelete.number,
                new SingleItemOfDataCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean item) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    public void sendKey(Key keyToSend) {
        com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key keyCloud = Key.ToCloud(keyToSend);

        posKeysRepo.PostKey(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber,
                keyCloud,
                new SingleItemOfDataCallback<com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key>() {

                    @Override
                    public void onSuccess(com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key item) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * The remote delete is addressed by layout, panel number and position, not by a key id. It
     * therefore has to run before any position is reassigned.
     */
    public void deleteKey(Key keyToDelete) {
        posKeysRepo.DeleteKey(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber,
                keyToDelete.panelNumber,
                keyToDelete.position,
                new SingleItemOfDataCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean item) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }
}
