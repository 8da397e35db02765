/*
 * Async result callback whose failure path also receives the item the task concerned.
 */
package com.zalvador.pos.viewmodels.callbacks;

public interface TaskCallbackFailureResult<T> {
    void onSuccess(T item);
    void onFailure(T item, Throwable t);
}
