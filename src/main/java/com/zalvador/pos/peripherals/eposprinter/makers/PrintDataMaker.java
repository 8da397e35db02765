/*
 * Contract for turning an object of type T into printer byte chunks.
 */
package com.zalvador.pos.peripherals.eposprinter.makers;

import java.util.List;

public interface PrintDataMaker<T> {
    public List<byte[]> getPrintData(T obj);
}
