/*
 * Generic repository that wraps one DAO for a model class and hands work to the app database's
 * shared executor. Construction calls setDao first, which subclasses override to fetch db and
 * assign itemsDao. It then calls readData, which caches the observable list of all rows. Writes
 * and most one-shot reads are submitted to AppDatabase.databaseWriteExecutor and return a Future,
 * while observable and paged queries come straight from the DAO.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.BaseDao;

import java.lang.reflect.Array;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class BaseRepository<T> {

    /**
     * Set by setDao from AppDatabase.getInstance; subclasses read it to fetch their DAOs.
     */
    protected AppDatabase db;
    protected BaseDao<T> itemsDao;
    protected LiveData<List<T>> allItems;
    protected final Application application;
    private final Class<T> modelClazz;

    public BaseRepository(Class<T> modelClazz, Application application) {
        this.modelClazz = modelClazz;
        this.application = application;
        // This runs before any subclass constructor body or field initializer, so an override must
        // not depend on subclass state. A subclass field with an initializer would overwrite what
        // setDao stored in it.
        setDao();
        // Must follow setDao because it reads itemsDao; a subclass that leaves itemsDao unset
        // fails here with a NullPointerException.
        readData();

    }

    public Future<Boolean> deleteAndReset(){
        // Uses the simple class name as the table name, for example
        // "com.zalvador.pos.localdata.models.Branch" gives "Branch".
        String tableName = this.modelClazz.getName().substring(this.modelClazz.getName().lastIndexOf('.') + 1);
        // Runs on the write executor; the Future yields whatever db.deleteAndReset reports.
        return AppDatabase.databaseWriteExecutor.submit(() -> this.db.deleteAndReset(this.application.getApplicationContext(), tableName));
    }

    protected void setDao() {
        db = AppDatabase.getInstance(application);
    }

    protected void readData() {
        allItems = itemsDao.getAllObserve();
    }

    public LiveData<List<T>> getAllItems() {
        return allItems;
    }

    /**
     * Passes the fully qualified name, such as com.zalvador.pos.localdata.models.Branch, not the
     * simple name that deleteAndReset uses.
     */
    public Future<List<T>> readAll() {
        return AppDatabase.databaseWriteExecutor.submit(() -> this.itemsDao.getAll(this.modelClazz.getName()));
    }

    public CompletableFuture<List<T>> readAllAsync() {
        // Below API 24 CompletableFuture is unavailable, so the method returns null and callers
        // must check for it. From API 24 up, the query runs on the common fork-join pool rather
        // than the write executor.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return CompletableFuture.supplyAsync(() -> {
                try {
                    return this.itemsDao.getAll(this.modelClazz.getName());
                } catch (Exception e) {
                    // Wraps any failure so the returned future completes exceptionally.
                    throw new RuntimeException(e);
                }
            });
        }
        return null;
    }

    public DataSource.Factory<Integer, T> getPagedItems() {
        return itemsDao.getPagedItems();
    }

    public DataSource.Factory<Integer, T> getPagedItemsByFilter(String filter) {
        return itemsDao.getPagedItemsByFilter(filter);
    }


    /**
     * Any exception is swallowed and reported only as false from the Future.
     */
    public Future<Boolean> insertItem(T item) {
        return AppDatabase.databaseWriteExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    itemsDao.insert(item);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    public Future<Boolean> insertItems(List<T> items) {
        return AppDatabase.databaseWriteExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    // Array.newInstance builds a real array of the model class, because a generic
                    // T[] cannot be created directly; three Branch items give a Branch[3]. A null
                    // list fails inside the try and yields false.
                    itemsDao.insertAll(items.toArray((T[]) Array.newInstance(modelClazz, items.size())));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    public Future<Boolean> updateItem(T item) {
        return AppDatabase.databaseWriteExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    itemsDao.update(item);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    public Future<Boolean> updateItems(List<T> items) {
        return AppDatabase.databaseWriteExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    itemsDao.updateAll(items.toArray((T[]) Array.newInstance(modelClazz, items.size())));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    public Future<Boolean> deleteItem(T item) {
        return AppDatabase.databaseWriteExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    itemsDao.delete(item);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    public Future<Boolean> deleteItems(List<T> items) {
        return AppDatabase.databaseWriteExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    itemsDao.deleteAllItems(items.toArray((T[]) Array.newInstance(modelClazz, items.size())));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }
}
