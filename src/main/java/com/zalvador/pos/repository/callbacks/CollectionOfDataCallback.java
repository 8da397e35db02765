/*
 * Delivers an asynchronous list result, or the Throwable that stopped it.
 */
package com.zalvador.pos.repository.callbacks;

import java.util.List;

public interface CollectionOfDataCallback<T> {
    void onSuccess(List<T> result);

    void onFailure(Throwable t);
}
