/*
 * Declares a comparable output that reports readiness flags, a creation time and its age.
 */
package io.renbeza.client

import java.util.concurrent.TimeUnit

interface Readiness : Output, Comparable<Readiness> {

    val authenticated: Boolean
    val configured: Boolean
    val locked: Boolean
    val quarantined: Boolean
    val created: Long
    val ready: Boolean

    /**
     * The unit defaults to minutes when none is given.
     */
    fun age(unit: TimeUnit = TimeUnit.MINUTES): Long

    override fun immutable(): Boolean

    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T

}
