/*
 * Lets a local sync job report progress, success, or the exception that ended it.
 */
package com.zalvador.pos.repository.localdata.syncer;

public interface SyncLocalDatabaseCallback {
    void  OnProgressUpdate(int percentCompleted);
    void  onSuccess();
    void  onFailure(Exception ex);
}
