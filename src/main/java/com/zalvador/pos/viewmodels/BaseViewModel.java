/*
 * Wraps a local-data repository for one item type, exposing its live item list and blocking
 * insert, update and delete calls. Subclasses supply the repository by overriding setRepository,
 * which the constructor calls before reading the live list.
 */
package com.zalvador.pos.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zalvador.pos.repository.localdata.BaseRepository;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class BaseViewModel<T> extends AndroidViewModel {
    protected final Application application;
    protected BaseRepository<T> repository;
    protected final LiveData<List<T>> allItems;

    public BaseViewModel(@NonNull Application application) {
        super(application);

        this.application = application;

        // This runs before any subclass constructor body, so an override may use only fields
        // already set here, such as application. It must also assign repository.
        setRepository();

        allItems = repository.getAllItems();
    }

    public void insert(T item) throws ExecutionException, InterruptedException {
        // get() waits for the repository's write to finish and rethrows its failure as
        // ExecutionException.
        repository.insertItem(item).get();
    }

    public void update(T item) throws ExecutionException, InterruptedException {
        repository.updateItem(item).get();
    }

    public void delete(T item) throws ExecutionException, InterruptedException {
        repository.deleteItem(item).get();
    }

    public LiveData<List<T>> getAllItems() {
        return allItems;
    }

    protected void setRepository(){}
}
