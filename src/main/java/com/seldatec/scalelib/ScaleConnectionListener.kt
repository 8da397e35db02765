/*
 * Callbacks through which a scale read delivers a weight or error text.
 */
package com.seldatec.scalelib

interface ScaleConnectionListener {
    fun onDataReceived(data: WeightData)
    fun onError(error: String)
}
