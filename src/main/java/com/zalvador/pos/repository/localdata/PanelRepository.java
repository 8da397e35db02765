/*
 * Reads panels, and an extended panel view, from the local Room database on top of BaseRepository.
 * The constructor takes the extended DAO that setDao assigned and keeps one LiveData of all
 * extended panels, which is handed to every caller of getAllPanelExtended. Each lookup runs its
 * DAO query on AppDatabase.databaseWriteExecutor and blocks on get() for the answer, turning any
 * failure into null.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.PanelExtendeds;
import com.zalvador.pos.localdata.dao.Panels;
import com.zalvador.pos.localdata.models.Panel;
import com.zalvador.pos.localdata.models.PanelExtended;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class PanelRepository extends BaseRepository<Panel> {
    private PanelExtendeds panelExtendedsDao;
    protected final LiveData<List<PanelExtended>> allPanelExtendeds;

    public PanelRepository(Application application) {
        super(Panel.class, application);
        // panelExtendedsDao is only set in setDao, which must have run by this point; because the
        // field has no initializer, a value set during the super constructor is kept.
        allPanelExtendeds = panelExtendedsDao.getAllObserve();
    }

    @Override
    protected void setDao() {
        //From the base class
        super.setDao();
        // The Panels casts in the lookups below rely on itemsDao holding this DAO.
        itemsDao = db.panels();
        panelExtendedsDao = db.panelExtendeds();
    }

    public LiveData<List<PanelExtended>> getAllPanelExtended() {return allPanelExtendeds;}

    public Panel findPanelById(int panelId) {
        try {
            return AppDatabase.databaseWriteExecutor.submit(() -> {
                return ((Panels) itemsDao).findById(panelId);
            }).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            // Null here also covers an interrupted wait, so callers cannot tell a failed query
            // from a null that the DAO itself returns.
            return null;
        }
    }

    public Panel findByDepartmentId(String departmentId) {
        try {
            return AppDatabase.databaseWriteExecutor.submit(() -> {
                // The relation type is passed as the enum ordinal, so reordering LinkType would
                // change which rows match.
                return ((Panels) itemsDao).findByRelatedId(LinkType.Department.ordinal(), departmentId);
            }).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Panel findBySystemDefault(String linkId) {
        try {
            return AppDatabase.databaseWriteExecutor.submit(() -> {
                return ((Panels) itemsDao).findBySystemDefault(linkId);
            }).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
