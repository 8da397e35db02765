/*
 * Backs a screen for choosing what a new POS key links to. It exposes live lists of departments,
 * PLUs, discounts, tenders and corrections from local repositories, builds a Key from whichever
 * item is picked, saves it locally and then posts it online. Panels and keys can also be posted or
 * deleted remotely. Each remote call is addressed by the register's default layout number, read
 * from the configuration at the moment of the call.
 */
package com.zalvador.pos.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.localdata.models.Correction;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Key;
import com.zalvador.pos.localdata.models.Panel;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.CorrectionRepository;
import com.zalvador.pos.repository.localdata.DepartmentRepository;
import com.zalvador.pos.repository.localdata.DiscountRepository;
import com.zalvador.pos.repository.localdata.KeyRepository;
import com.zalvador.pos.repository.localdata.PanelRepository;
import com.zalvador.pos.repository.localdata.PluRepository;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.repository.onlinepos.PosKeysRepo;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class KeysSelectionViewModel extends AndroidViewModel {

    protected final Application application;
    /**
     * Client for the online key layout, used by every send and delete method below.
     */
    protected final PosKeysRepo posKeysRepo;

    private final DepartmentRepository departmentRepository;
    /**
     * Each public LiveData list is fetched once in the constructor so the UI can observe it; the
     * lists update through the repositories rather than through this class.
     */
    public final LiveData<List<Department>> departments;

    private final PluRepository pluRepository;
    public final LiveData<List<Plu>> plus;

    private final DiscountRepository discountRepository;
    public final LiveData<List<Discount>> discounts;

    private final TenderRepository tenderRepository;
    public final LiveData<List<Tender>> tenders;

    private final CorrectionRepository correctionRepository;
    public final LiveData<List<Correction>> corrections;

    private final KeyRepository keyRepository;
    /**
     * Used only to find the panel tied to a department when a department key is added.
     */
    private final PanelRepository panelRepository;

    public KeysSelectionViewModel(Application application) {
        super(application);
        this.application = application;
        this.posKeysRepo = new PosKeysRepo(application);

        departmentRepository = new DepartmentRepository(application);
        departments = departmentRepository.getAllItems();

        pluRepository = new PluRepository(application);
        // PLUs come from getAllItemsObserve, while the other lists use getAllItems.
        plus = pluRepository.getAllItemsObserve();

        discountRepository = new DiscountRepository(application);
        discounts = discountRepository.getAllItems();

        tenderRepository = new TenderRepository(application);
        tenders = tenderRepository.getAllItems();

        correctionRepository = new CorrectionRepository(application);
        corrections = correctionRepository.getAllItems();

        keyRepository = new KeyRepository(application);
        panelRepository = new PanelRepository(application);
    }

    /**
     * Turns a picked item into a key of the matching link type, appends it after the panel's last
     * key, and saves it locally before sending it online. A null source makes an empty-space key
     * with no link id and no text.
     */
    public void AddNewKey(int panelNumber, Object keySource) {
        LinkType linkType = LinkType.Plu;
        String linkId = null;
        String text = null;
        Integer linkPanelNumber = null;
        String imageUrl = null;
        if(keySource != null){
            // The checks compare exact classes with ==, so an instance of a subclass falls through
            // to the final else branch.
            if(keySource.getClass() == Plu.class){
                linkType = LinkType.Plu;
                Plu plu = (Plu)keySource;

                linkId = plu.Random;
                text = plu.Name1;
            } else if(keySource.getClass() == Department.class){
                linkType = LinkType.Department;
                Department department = (Department) keySource;
                linkId = department.Random;
                text = department.Name;

                // A department key also records the number of the panel bound to that department;
                // if no panel is found, linkPanelNumber stays null.
                Panel panel = panelRepository.findByDepartmentId(department.Random);

                if(panel!=null){
                    linkPanelNumber = panel.number;
                }
            } else if(keySource.getClass() == Discount.class){
                linkType = LinkType.Discount;
                Discount discount = (Discount) keySource;
                linkId = discount.Random;
                text = discount.Name;
                // Discount and correction keys get an empty image URL, whereas PLU, department and
                // tender keys leave it null.
                imageUrl = "";
            } else if(keySource.getClass() == Tender.class){
                linkType = LinkType.Tender;
                Tender tender = (Tender) keySource;
                linkId = tender.Random;
                text = tender.Name;
            } else if(keySource.getClass() == Correction.class){
                linkType = LinkType.Correction;
                Correction correction = (Correction) keySource;
                linkId = correction.Random;
                text = correction.Name;
                imageUrl = "";
            } else if(keySource.getClass() == com.zalvador.pos.localdata.models.System.class){
                linkType = LinkType.Static;
                com.zalvador.pos.localdata.models.System system = (com.zalvador.pos.localdata.models.System) keySource;
                linkId = system.Name;
                imageUrl = system.Image;
                // A null or blank caption leaves text null, so the key keeps its default text
                // instead of getting an empty label.
                if(system.Caption == null || system.Caption.trim().equals(""))
                    text = null;
                else
                    text = system.Caption;
            } else {
                // Any other class keeps the initial Plu link type, with an empty link id and no
                // text.
                linkId = "";
            }
        }
        else {
            linkType = LinkType.EmptySpace;
        }

        // New keys go at the end of the panel; for example, if the highest existing position is 4,
        // the key is placed at 5.
        int maxPosition = keyRepository.getMaxPosition(panelNumber) + 1;

        Key key = new Key();
        key.panelNumber = panelNumber;
        key.position = maxPosition;
        key.linkType = linkType;
        key.linkId = linkId;
        key.linkPanelNumber = linkPanelNumber;
        key.imageUrl = imageUrl;

        // Text is assigned only when present, so a null never overwrites the Key's own default.
        if(text != null)
            key.text = text;

        try {
            // get() blocks until the local insert finishes, so the key is posted only after it is
            // stored. If the insert fails or the wait is interrupted, the trace is printed and
            // nothing is sent.
            keyRepository.insertItem(key).get();
            sendKey(key);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the local panel to its cloud model and posts it to the default layout; neither
     * callback changes any local state.
     */
    public void sendPanel(Panel panel){
        com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel resPanel = Panel.ToCloud(panel);
        posKeysRepo.PostPanel(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber, resPanel, new SingleItemOfDataCallback<com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel>() {
            @Override
            public void onSuccess(com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel data) {

            }


            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * The remote panel is identified by the layout number and the panel number alone.
     */
    public void deletePanel(Panel panel){
        posKeysRepo.DeletePanel(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber, panel.number, new SingleItemOfDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {

            }


            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Converts the key with Key.ToCloud and posts it; AddNewKey calls this after a successful
     * local insert.
     */
    public void sendKey(Key key){
        com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key resKey = Key.ToCloud(key);
        posKeysRepo.PostKey(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber, resKey, new SingleItemOfDataCallback<com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key>() {
            @Override
            public void onSuccess(com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key data) {

            }


            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    public void deleteKey(Key key){
        // The remote key is identified by layout number, panel number and position, so these must
        // still match what was last sent for that key.
        posKeysRepo.DeleteKey(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber, key.panelNumber, key.position, new SingleItemOfDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {

            }


            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
