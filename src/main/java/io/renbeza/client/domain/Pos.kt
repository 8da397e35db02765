/*
 * A mutable bundle slot, so a holder's POS data can be replaced or cleared with null.
 */
package io.renbeza.client.domain

import android.os.PersistableBundle

/**
 * Carries the POS app's own data, handed on with a request and back with its result.
 */
interface Pos {
    var posData: PersistableBundle?
}
