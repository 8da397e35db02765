/*
 * Brings the POS key layouts, panels and keys into local repositories, then starts a background
 * worker, and reports the outcome through the inherited callback. First, run makes sure the remote
 * side holds at least one layout, and creates one numbered 1 and named "Default" when the list is
 * empty. It then runs the inherited panel sync and key sync, in that order. A false result from
 * either, or any exception, stops the run with onFailure. Only after both succeed is the worker
 * started; once it starts, progress 15 is reported, followed by onSuccess.
 */
package com.zalvador.pos.repository.localdata.syncer;

import android.app.Activity;

import com.zalvador.pos.dataservices.onlinepos.models.poskeys.Layout;
import com.zalvador.pos.repository.localdata.KeyRepository;
import com.zalvador.pos.repository.localdata.PanelRepository;
import com.zalvador.pos.repository.onlinepos.PosKeysRepo;
import com.zalvador.pos.utilities.BackgroundWorker;

import java.util.List;

public final class SyncPosKeysLocal extends SyncLocalDatabase {
    public SyncPosKeysLocal(Activity activity, SyncLocalDatabaseCallback syncLocalDatabaseCallback) {
        super(activity, syncLocalDatabaseCallback);
    }

    @Override
    public void run() {
        try {

            //================ MAKE SURE AT LEAST ONE KEYS LAYOUT EXISTS ==============================
            PosKeysRepo posKeysRepo = new PosKeysRepo(activity.getApplication());
            // get() waits for the full layout list before deciding, so an empty list always leads
            // to a default layout being posted.
            List<Layout> layouts = posKeysRepo.GetLayouts().get();
            if (layouts.size() == 0) {
                Layout _newLayout = new Layout();
                _newLayout.Number = 1;
                _newLayout.Name = "Default";
                Layout newLayout = posKeysRepo.PostLayout(_newLayout).get();
                // A null result from the post counts as failure and aborts the whole sync before
                // panels or keys are touched.
                if (newLayout == null)
                    throw new Exception("Unable to create default keys layout");
            }

            PanelRepository panelRepository = new PanelRepository(activity.getApplication());
            PosKeysRepo panelsRepository = new PosKeysRepo(activity.getApplication());

            //Save panels to local db
            if (!SyncToPanelTable(panelRepository, panelsRepository))
                throw new Exception("Unable to read panels from BackOffice API!!");

            KeyRepository keyRepository = new KeyRepository(activity.getApplication());
            PosKeysRepo keysRepository = new PosKeysRepo(activity.getApplication());

            if (!SyncToKeyTable(keyRepository, keysRepository))
                throw new Exception("Unable to read keys from BackOffice API!!");

        } catch (Exception e) {
            // The new exception keeps only the original message and cause, not its type or stack;
            // returning here keeps onSuccess from firing.
            mSyncLocalDatabaseCallback.onFailure(new Exception(e.getMessage(), e.getCause()));
            return;
        }

        try {
            BackgroundWorker backgroundWorker = new BackgroundWorker(activity.getApplication());
            backgroundWorker.StartWorker();
        } catch (Exception e) {
            // Any failure to start the worker is reported with a fixed message, and the original
            // exception is not passed on.
            mSyncLocalDatabaseCallback.onFailure(new Exception("Unable to build keys"));
            return;
        }

        //-----------------sync is complete
        mSyncLocalDatabaseCallback.OnProgressUpdate(15);
        // This run reports progress only once, with 15, just before success.
        mSyncLocalDatabaseCallback.onSuccess();
    }
}
