/*
 * Delivers one asynchronous result, which may be null, or its failure.
 */
package com.zalvador.pos.repository.callbacks;

public interface SingleItemOfDataCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable t);
}
