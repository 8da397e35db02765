/*
 * Builds the local key layout of a point-of-sale register and mirrors each change to the remote
 * layout through PosKeysRepo. The layout is a static master panel, a static favorite panel, one
 * panel per group and one per department, and the keys that link them. build() walks this tree
 * from the top. At each level it drops obsolete keys, sends remote deletes for positions that
 * disappeared, and appends new keys after the highest used position. Remote calls go to the
 * register's DefaultLayoutNumber, and their callbacks do nothing, so local writes stand whatever
 * the remote result.
 */
package com.zalvador.pos.utilities;

import android.app.Activity;
import android.app.Application;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.Departments;
import com.zalvador.pos.localdata.dao.Groups;
import com.zalvador.pos.localdata.dao.KeyExtendeds;
import com.zalvador.pos.localdata.dao.Keys;
import com.zalvador.pos.localdata.dao.PanelExtendeds;
import com.zalvador.pos.localdata.dao.Panels;
import com.zalvador.pos.localdata.dao.Plus;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Group;
import com.zalvador.pos.localdata.models.Key;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.localdata.models.Panel;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.System;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.onlinepos.PosKeysRepo;

import java.util.ArrayList;
import java.util.List;

public class PanelBuilder  {
    private final Application application;
    private final AppDatabase db;
    private final Groups groups;
    private final Panels panelsDao;
    private final PanelExtendeds panelExtendedsDao;
    private final Keys keysDao;
    private final KeyExtendeds keyExtendedsDao;
    private final Departments departmentsDao;
    private final Plus plusDao;
    /**
     * The one remote endpoint used by every send and delete method below; it is created per
     * builder from the same Application.
     */
    private final PosKeysRepo posKeysRepo;


    /**
     * Takes the shared database from AppDatabase.getInstance and caches its DAOs, so a builder can
     * be created cheaply on any thread, as clearKeysAndBuild does.
     */
    public PanelBuilder(Application application) {
        this.application = application;
        this.db = AppDatabase.getInstance(application);
        this.groups = db.groups();
        this.panelsDao = db.panels();
        this.panelExtendedsDao = db.panelExtendeds();
        this.keysDao = db.keys();
        this.keyExtendedsDao = db.keyExtendeds();
        this.departmentsDao = db.departments();
        this.plusDao = db.plus();
        this.posKeysRepo = new PosKeysRepo(application);
    }

    /**
     * Converts the local panel with Panel.ToCloud and posts it under the register's default layout
     * number. Callers pass the re-read row so the stored panel number goes with it.
     */
    public void sendPanel(com.zalvador.pos.localdata.models.Panel panel) {
        com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel apiModelsPanel =
                com.zalvador.pos.localdata.models.Panel.ToCloud(panel);

        // The layout number is read from ConfigurationManager on each call, so a changed register
        // configuration applies to the next send. The callback takes no action on success or
        // failure.
        posKeysRepo.PostPanel(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber, apiModelsPanel, new SingleItemOfDataCallback<com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel>() {
            @Override
            public void onSuccess(com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel theData) {


            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });

    }

    /**
     * Asks the remote layout to remove a panel, addressed only by layout number and panel number;
     * no local row is touched here.
     */
    public void deletePanel(com.zalvador.pos.localdata.models.Panel panel) {
        posKeysRepo.DeletePanel(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber , panel.number, new SingleItemOfDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean theData) {

            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });
    }

    /**
     * Mirrors a local key to the remote layout after Key.ToCloud conversion. build() calls it
     * right after each keysDao.insertAll, so the key carries the panelNumber and position just
     * assigned.
     */
    public void sendKey(Key key) {
        com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key apiModelsKey = Key.ToCloud(key);
        posKeysRepo.PostKey(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber ,apiModelsKey, new SingleItemOfDataCallback<com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key>() {
            @Override
            public void onSuccess(com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key theData) {

            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });
    }

    /**
     * Removes a key remotely, addressed by layout, panelNumber and position rather than by any key
     * id. This is why deleteRemovedKeys matches keys by position.
     */
    public void deleteKey(com.zalvador.pos.localdata.models.Key key)
    {
        posKeysRepo.DeleteKey(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber, key.panelNumber, key.position, new SingleItemOfDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean theData) {

            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });
    }

    /**
     * Sends a remote delete for each key in before whose position no longer appears in after.
     * Example: before positions {1,2,3} and after {1,3} give one deleteKey, for position 2. An
     * empty after deletes every key in before, and an empty before sends nothing. Both lists must
     * come from the same panel, because only positions are compared.
     */
    private void deleteRemovedKeys(List<KeyExtended> before, List<KeyExtended> after) {
        for (KeyExtended old : before) {
            boolean kept = false;
            for (KeyExtended now : after) {
                // Only the position is compared, so a key whose link changed but kept its position
                // counts as kept.
                if (now.key.position == old.key.position) {
                    kept = true;
                    break;
                }
            }
            if (!kept) deleteKey(old.key);
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then on a new thread wipes keys, then panels, and
     * rebuilds the whole layout.
     */
    private void clearKeysAndBuild(final Activity context) {
        final CustomProgressDialog progressDialog = new CustomProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getResources().getString(R.string.fragment_SettingsGeneral_message_buildingKeys));
        progressDialog.show();

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The worker builds its own PanelBuilder from the activity's Application, so
                    // it shares no fields with this instance.
                    PanelBuilder panelBuilder = new PanelBuilder(context.getApplication());
                    panelBuilder.clearKeys();
                    panelBuilder.clearPanels();
                    panelBuilder.build();
                } finally {
                    // Runs in finally, so the dialog closes even when clearing or building throws.
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                }
            }
        });
        thread.start();
    }

    /**
     * Passes the table name "Panel" to the database's deleteAndReset.
     */
    public void clearPanels() {
        db.deleteAndReset(application.getApplicationContext(), "Panel");
    }

    /**
     * Passes the table name "key" to the same database call that clearPanels uses.
     */
    public void clearKeys() {
        db.deleteAndReset(application.getApplicationContext(), "key");
    }

    /**
     * For the functions, master and favorite link ids in turn, looks up a panel with the
     * two-argument findBySystemDefault query. If one is found, it is flagged isSystemDefined and
     * saved. A missing panel is skipped, not created.
     */
    public void updateSystemPanelsIfNeeded() {
        Panel panel = panelsDao.findBySystemDefault(FUNCTIONS_RELATED , 0);

        if (panel != null) {
            panel.isSystemDefined = true;
            panelsDao.update(panel);
        }

        panel = panelsDao.findBySystemDefault(MASTER_RELATED , 0);

        if (panel != null) {
            panel.isSystemDefined = true;
            panelsDao.update(panel);
        }

        panel = panelsDao.findBySystemDefault(FAVORITE_RELATED, 0);

        if (panel != null) {
            panel.isSystemDefined = true;
            panelsDao.update(panel);
        }
    }

    public final static int SYSTEM_DEFAULT_MASTER = 1;
    public final static int SYSTEM_DEFAULT_FAVORITE = 2;
    public final static int SYSTEM_DEFAULT_FUNCTIONS = 3;

    /**
     * Link ids of the three static system panels. FAVORITE_RELATED is also the linkId and caption
     * of the master panel's key that opens the favorite panel.
     */
    public final static String MASTER_RELATED = "MASTER";
    public final static String FAVORITE_RELATED = "FAVORITE";
    public final static String FUNCTIONS_RELATED = "FUNCTIONS";

    /**
     * Each function comes as a caption, a related id and an image value, and
     * FUNCTIONS_SYSTEM_ITEMS passes them to System in related, image, caption order.
     */
    public final static String FUNCTIONS_CREATE_XREPORT_CAPTION = "X-report";
    public final static String FUNCTIONS_CREATE_XREPORT_RELATED = "CREATE_XREPORT";
    public final static String FUNCTIONS_CREATE_XREPORT_IMAGE = "";
    public final static String FUNCTIONS_CREATE_ZREPORT_CAPTION = "Z-report";
    public final static String FUNCTIONS_CREATE_ZREPORT_RELATED = "CREATE_ZREPORT";
    public final static String FUNCTIONS_CREATE_ZREPORT_IMAGE = "";
    public final static String FUNCTIONS_ZREPORT_CAPTION = "Show Z-reports";
    public final static String FUNCTIONS_ZREPORT_RELATED = "ZREPORT";
    public final static String FUNCTIONS_ZREPORT_IMAGE = "";
    public final static String FUNCTIONS_EJREPORT_CAPTION = "Electronic Journal";
    public final static String FUNCTIONS_EJREPORT_RELATED = "EJREPORT";
    public final static String FUNCTIONS_EJREPORT_IMAGE = "";
    public final static String FUNCTIONS_EOD_CAPTION = "End Of Day";
    public final static String FUNCTIONS_EOD_RELATED = "EOD";
    public final static String FUNCTIONS_EOD_IMAGE = "";
    public final static String FUNCTIONS_SCAN_RECEIPT_CAPTION = "Scan Receipt";
    public final static String FUNCTIONS_SCAN_RECEIPT_RELATED = "SCAN_RECEIPT";
    public final static String FUNCTIONS_SCAN_RECEIPT_IMAGE = "";
    public final static String FUNCTIONS_SELECT_KPMESSAGES_CAPTION = "Kitchen Message";
    public final static String FUNCTIONS_SELECT_KPMESSAGES_RELATED = "SELECT_KPMESSAGES";
    public final static String FUNCTIONS_SELECT_KPMESSAGES_IMAGE = "";
    public final static String FUNCTIONS_SHOW_SCANNER_CAPTION = "Show Scanner";
    public final static String FUNCTIONS_SHOW_SCANNER_RELATED = "SHOW_SCANNER";
    public final static String FUNCTIONS_SHOW_SCANNER_IMAGE = "";
    public final static String FUNCTIONS_SELL_VOUCHER_CAPTION = "Sell GiftCard";
    public final static String FUNCTIONS_SELL_VOUCHER_RELATED = "SELL_GIFT_CARD";
    public final static String FUNCTIONS_SELL_VOUCHER_IMAGE = "";
    public final static String FUNCTIONS_HOLD_RELEASE_KITCHEN_CAPTION = "Hold";
    public final static String FUNCTIONS_HOLD_RELEASE_KITCHEN_RELATED = "HOLD_RELEASE_KITCHEN";
    public final static String FUNCTIONS_HOLD_RELEASE_KITCHEN_IMAGE = "";
    public final static String FUNCTIONS_PUSH_PAYMENT_CAPTION = "Push Payment";
    public final static String FUNCTIONS_PUSH_PAYMENT_RELATED = "PUSH_PAYMENT";
    public final static String FUNCTIONS_PUSH_PAYMENT_IMAGE = "";
    public final static String FUNCTIONS_PHONE_ORDER_CAPTION = "Phone Order";
    public final static String FUNCTIONS_PHONE_ORDER_RELATED = "PHONE_ORDER";
    public final static String FUNCTIONS_PHONE_ORDER_IMAGE = "";

    /**
     * Twelve function entries made by double-brace initialisation. Their order is the add order
     * below, which puts creating a Z-report before creating an X-report.
     */
    public final static List<System> FUNCTIONS_SYSTEM_ITEMS = new ArrayList<System>() {
        {
            add(new System(FUNCTIONS_CREATE_ZREPORT_RELATED, FUNCTIONS_CREATE_ZREPORT_IMAGE, FUNCTIONS_CREATE_ZREPORT_CAPTION));
            add(new System(FUNCTIONS_CREATE_XREPORT_RELATED, FUNCTIONS_CREATE_XREPORT_IMAGE, FUNCTIONS_CREATE_XREPORT_CAPTION));
            add(new System(FUNCTIONS_ZREPORT_RELATED, FUNCTIONS_ZREPORT_IMAGE, FUNCTIONS_ZREPORT_CAPTION));
            add(new System(FUNCTIONS_EJREPORT_RELATED, FUNCTIONS_EJREPORT_IMAGE, FUNCTIONS_EJREPORT_CAPTION));
            add(new System(FUNCTIONS_EOD_RELATED, FUNCTIONS_EOD_IMAGE, FUNCTIONS_EOD_CAPTION));
            add(new System(FUNCTIONS_SCAN_RECEIPT_RELATED, FUNCTIONS_SCAN_RECEIPT_IMAGE, FUNCTIONS_SCAN_RECEIPT_CAPTION));
            add(new System(FUNCTIONS_SELECT_KPMESSAGES_RELATED, FUNCTIONS_SELECT_KPMESSAGES_IMAGE, FUNCTIONS_SELECT_KPMESSAGES_CAPTION));
            add(new System(FUNCTIONS_SHOW_SCANNER_RELATED, FUNCTIONS_SHOW_SCANNER_IMAGE, FUNCTIONS_SHOW_SCANNER_CAPTION));
            add(new System(FUNCTIONS_SELL_VOUCHER_RELATED, FUNCTIONS_SELL_VOUCHER_IMAGE, FUNCTIONS_SELL_VOUCHER_CAPTION));
            add(new System(FUNCTIONS_HOLD_RELEASE_KITCHEN_RELATED, FUNCTIONS_HOLD_RELEASE_KITCHEN_IMAGE, FUNCTIONS_HOLD_RELEASE_KITCHEN_CAPTION));
            add(new System(FUNCTIONS_PUSH_PAYMENT_RELATED, FUNCTIONS_PUSH_PAYMENT_IMAGE, FUNCTIONS_PUSH_PAYMENT_CAPTION));
            add(new System(FUNCTIONS_PHONE_ORDER_RELATED, FUNCTIONS_PHONE_ORDER_IMAGE, FUNCTIONS_PHONE_ORDER_CAPTION));
        }};

    /**
     * Creates the static functions panel only when findBySystemDefault finds none. An existing
     * panel is left unchanged and nothing is sent.
     */
    public void buildFunctions() {

        Panel panel = panelsDao.findBySystemDefault(FUNCTIONS_RELATED);
        if (panel == null) {
            panel = new Panel();
            panel.isSystemDefined = true;
            panel.linkType = LinkType.Static;
            panel.linkId = FUNCTIONS_RELATED;
            panelsDao.insertAll(panel);

            // Re-read by ordinal link type and link id so the panel sent is the stored row,
            // including its number.
            panel = panelsDao.findByRelatedId(LinkType.Static.ordinal(), FUNCTIONS_RELATED);
            sendPanel(panel);
        }

    }

    /**
     * Run from a background thread in clearKeysAndBuild, so every DAO call here runs off the UI
     * thread. The steps are ordered: panels must exist before keys that reference their numbers
     * are written.
     */
    public void build() {
        Key key;
        Group group;
        Panel masterPanel = panelsDao.findBySystemDefault(MASTER_RELATED);
        if (masterPanel == null) {
            masterPanel = new Panel();
            masterPanel.isSystemDefined = true;
            masterPanel.linkType = LinkType.Static;
            masterPanel.linkId = MASTER_RELATED;
            panelsDao.insertAll(masterPanel);

            masterPanel = panelsDao.findByRelatedId(LinkType.Static.ordinal(), MASTER_RELATED);

            sendPanel(masterPanel);
        }

        // The favorite panel gets a 5 by 4 grid. The master panel keeps the Panel defaults.
        Panel favoritePanel = panelsDao.findBySystemDefault(FAVORITE_RELATED);
        if (favoritePanel == null) {
            favoritePanel = new Panel();
            favoritePanel.isSystemDefined = true;
            favoritePanel.linkType = LinkType.Static;
            favoritePanel.linkId = FAVORITE_RELATED;
            favoritePanel.columns = 5;
            favoritePanel.rows = 4;
            panelsDao.insertAll(favoritePanel);

            favoritePanel = panelsDao.findByRelatedId(LinkType.Static.ordinal(), FAVORITE_RELATED);

            sendPanel(favoritePanel);
        }


        // Snapshot taken before the DAO cleanup, so the diff in deleteRemovedKeys can find which
        // favorite positions the cleanup removed.
        List<KeyExtended> oldKeys = keyExtendedsDao.getAllByPanel(favoritePanel.number);
        keysDao.DeleteObsoletedPluKeys(favoritePanel.number, LinkType.Plu.ordinal());
        deleteRemovedKeys(oldKeys, keyExtendedsDao.getAllByPanel(favoritePanel.number));

        // New keys go after the current highest position. Example: a maximum of 7 and three new
        // favorite PLUs give positions 8, 9 and 10.
        int maxPosition = keysDao.getMaxPosition(favoritePanel.number);
        int newPosition = maxPosition + 1;
        List<Plu> newFavorites = keysDao.getNewFavoritePlus(favoritePanel.number, LinkType.Plu.ordinal());

        if (newFavorites != null && newFavorites.size() > 0) {
            for (Plu favorite : newFavorites) {
                key = new Key();
                key.panelNumber = favoritePanel.number;
                key.position = newPosition;
                key.linkType = LinkType.Plu;
                // The key points at the PLU by its Random field and shows its Name1 text.
                key.linkId = favorite.Random;
                key.text = favorite.Name1;
                keysDao.insertAll(key);
                sendKey(key);
                newPosition++;
            }

        }

        oldKeys = keyExtendedsDao.getAllByPanel(masterPanel.number);
        keysDao.DeleteObsoletedGroupKeys(masterPanel.number, LinkType.Group.ordinal());
        deleteRemovedKeys(oldKeys, keyExtendedsDao.getAllByPanel(masterPanel.number));
        // Looks for the static key on the master panel that opens the favorite panel, and creates
        // it only if absent.
        Key favoriteKey = keysDao.getFavoriteKeyInPanel(masterPanel.number, LinkType.Static.ordinal(), FAVORITE_RELATED);

        if (favoriteKey == null) {
            key = new Key();
            key.panelNumber = masterPanel.number;
            // Position 1 is fixed here. It is set before getMaxPosition is read below, so new
            // group keys land after it.
            key.position = 1;
            key.linkType = LinkType.Static;
            key.linkId = FAVORITE_RELATED;
            key.linkPanelNumber = favoritePanel.number;
            key.text = FAVORITE_RELATED;
            keysDao.insertAll(key);
            sendKey(key);
        }

        maxPosition = keysDao.getMaxPosition(masterPanel.number);
        newPosition = maxPosition + 1;
        // Each new group gets a 1 by 4 panel, and a master-panel key that links to that panel
        // through linkPanelNumber.
        List<Group> newGroups = keysDao.getNewGroups(masterPanel.number, LinkType.Group.ordinal(), false);

        if (newGroups != null && newGroups.size() > 0) {
            for (Group newGroup : newGroups) {
                Panel groupPanel = new Panel();
                groupPanel.isSystemDefined = false;
                groupPanel.linkType = LinkType.Group;
                groupPanel.linkId = newGroup.Random;
                groupPanel.columns = 1;
                groupPanel.rows = 4;
                panelsDao.insertAll(groupPanel);

                // Re-read so groupPanel.number holds the stored number before it is copied into
                // the key's linkPanelNumber.
                groupPanel = panelsDao.findByRelatedId(groupPanel.linkType.ordinal(), groupPanel.linkId);
                sendPanel(groupPanel);

                key = new Key();
                key.panelNumber = masterPanel.number;
                key.position = newPosition;
                key.linkType = LinkType.Group;
                key.linkId = newGroup.Random;
                key.text = newGroup.Name;
                key.linkPanelNumber = groupPanel.number;
                keysDao.insertAll(key);
                sendKey(key);
                newPosition++;
            }
        }

        // Reloaded after the group inserts, so group keys created above are walked in this same
        // pass.
        List<KeyExtended> groupKeyExtendedList = keyExtendedsDao.getAllByPanel(masterPanel.number);
        for (KeyExtended keyExtended : groupKeyExtendedList) {
            Panel groupPanel = panelsDao.findByRelatedId(keyExtended.key.linkType.ordinal(), keyExtended.key.linkId);
            // The FAVORITE key resolves to the static favorite panel and is skipped here, as are
            // keys whose panel cannot be found.
            if (groupPanel == null || groupPanel.linkType == LinkType.Static) {
                continue;
            }

            oldKeys = keyExtendedsDao.getAllByPanel(groupPanel.number);
            keysDao.DeleteObsoletedDepartmentKeys(groupPanel.number, LinkType.Department.ordinal());
            deleteRemovedKeys(oldKeys, keyExtendedsDao.getAllByPanel(groupPanel.number));

            maxPosition = keysDao.getMaxPosition(groupPanel.number);
            newPosition = maxPosition + 1;
            // Departments are fetched using the group panel's linkId, which is the group's Random,
            // so each group panel only receives departments of that group.
            List<Department> departments = keysDao.getNewDepartments(groupPanel.number, LinkType.Department.ordinal(), groupPanel.linkId);

            if (departments != null && departments.size() > 0) {
                for (Department department : departments) {
                    Panel departmentPanel = new Panel();
                    departmentPanel.isSystemDefined = false;
                    departmentPanel.linkType = LinkType.Department;
                    departmentPanel.linkId = department.Random;
                    // Department panels use the same 5 by 4 grid as the favorite panel, while
                    // group panels are 1 by 4.
                    departmentPanel.columns = 5;
                    departmentPanel.rows = 4;
                    panelsDao.insertAll(departmentPanel);

                    departmentPanel = panelsDao.findByRelatedId(departmentPanel.linkType.ordinal(), departmentPanel.linkId);
                    sendPanel(departmentPanel);

                    key = new Key();
                    key.panelNumber = groupPanel.number;
                    key.position = newPosition;
                    key.linkType = LinkType.Department;
                    key.linkId = department.Random;
                    key.text = department.Name;
                    key.linkPanelNumber = departmentPanel.number;
                    keysDao.insertAll(key);
                    sendKey(key);
                    newPosition++;
                }
            }

            // Reloaded after the department inserts so the new department panels are filled with
            // PLU keys in the same build.
            List<KeyExtended> departmentKeyExtendedList = keyExtendedsDao.getAllByPanel(groupPanel.number);
            for (KeyExtended keyExtendedDepartment : departmentKeyExtendedList) {
                Panel departmentPanel = panelsDao.findByRelatedId(keyExtendedDepartment.key.linkType.ordinal(), keyExtendedDepartment.key.linkId);
                if (departmentPanel == null || departmentPanel.linkType == LinkType.Static) {
                    continue;
                }

                oldKeys = keyExtendedsDao.getAllByPanel(departmentPanel.number);
                keysDao.DeleteObsoletedPluKeys(departmentPanel.number, LinkType.Plu.ordinal());
                deleteRemovedKeys(oldKeys, keyExtendedsDao.getAllByPanel(departmentPanel.number));

                maxPosition = keysDao.getMaxPosition(departmentPanel.number);
                newPosition = maxPosition + 1;
                // PLUs are fetched using the department panel's linkId, which is the department's
                // Random.
                List<Plu> plus = keysDao.getNewPlusByDepartment(departmentPanel.number, LinkType.Plu.ordinal(), departmentPanel.linkId);

                // With no new PLUs, this department panel is finished and the loop moves to the
                // next department key; its cleanup above has already run.
                if (plus == null || plus.size() <= 0) continue;

                for (Plu plu : plus) {
                    key = new Key();
                    key.panelNumber = departmentPanel.number;
                    key.position = newPosition;
                    key.linkType = LinkType.Plu;
                    key.linkId = plu.Random;
                    key.text = plu.Name1;
                    keysDao.insertAll(key);
                    sendKey(key);
                    newPosition++;
                }

            }


        }

    }
}
