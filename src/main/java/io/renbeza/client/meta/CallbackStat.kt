/*
 * One record per callback run, comparable so records can be sorted. It carries the callback id and
 * name, its timing values, a warn flag, any throwable, and a nested Thread description of where it
 * ran.
 */
package io.renbeza.client.meta

import io.renbeza.client.Output

/**
 * One recorded callback: when it was created and recorded, how long it took, on which thread.
 */
interface CallbackStat : Output, Comparable<CallbackStat> {

    val id: Int

    val name: String

    val created: Long

    val recorded: Long

    val time: Long

    val warn: Boolean

    val resumed: Boolean?

    val throwable: Throwable?

    val thread: Thread

    /**
     * The thread a callback ran on; unexpected when it was not the one the callback was meant for.
     */
    interface Thread {
        val id: Long
        val name: String
        val main: Boolean
        val unexpected: Boolean
    }
}
