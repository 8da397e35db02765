/*
 * Callback contract for an async task that yields one result or fails.
 */
package com.zalvador.pos.viewmodels.callbacks;

public interface TaskCallback<T> {
    void onSuccess(T item);
    void onFailure(Throwable t);
}
