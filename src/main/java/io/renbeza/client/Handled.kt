/*
 * Lets a component name the Android Handler its callbacks go through; thread naming stays on
 * unless the default getter is overridden.
 */
package io.renbeza.client

import android.os.Handler

/**
 * Carries the handler its callbacks are dispatched on, or null for the client's own.
 */
interface Handled {

    val handler: Handler?

    /** Whether the dispatch threads are named. */
    val threadNaming: Boolean get() = true
}
