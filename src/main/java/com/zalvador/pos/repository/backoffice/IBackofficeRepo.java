/*
 * Contract shared by the back-office repositories: a Future-based fetch and a callback-based fetch
 * of all items for an id, and a callback-based post of one item.
 */
package com.zalvador.pos.repository.backoffice;

import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.List;
import java.util.concurrent.Future;

public interface IBackofficeRepo<T> {
    public Future<List<T>> GetAll(int companyId);
    public void GetAll(int companyId, CollectionOfDataCallback<T> callback);
    public void Post(int branchId,T data,SingleItemOfDataCallback<T> callback);

}
