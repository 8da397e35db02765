package io.renbeza.client

import java.util.Objects

/**
 * An outcome, consisting of an optional result and an optional failure.
 */
class Outcome<T> internal constructor(

    /**
     * Gets the result, which might be `null`.
     */
    val result: T?,

    /**
     * Get the optional failure.
     */
    val failure: Failure?

) {

    /**
     * Get the output associated with this outcome: the failure if present, otherwise the result.
     * Is `null` when the failure is caused by a missing result.
     */
    val outcome: Any?
        get() = if (failure?.error == noResultException) null else failure ?: result

    /** Similar as result but raising an exception if the result is `null`. */
    val resultNonNull: T
        get() = result ?: throw noResultException

    /**
     * Compares this outcome with the specified outcome.
     *
     * @param other The other outcome to compare this with.
     * @return Whether this outcome equals the specified operand.
     */
    override fun equals(other: Any?): Boolean {
        return other is Outcome<*> &&
               (this === other || (result == other.result && failure == other.failure))
    }

    /**
     * Gets the hash code for this outcome.
     *
     * @return An integer which is the hash code value of this outcome.
     */
    override fun hashCode(): Int {
        return Objects.hash(result, failure)
    }

    /**
     * Get a string representation of this outcome.
     *
     * @return A string representing this outcome.
     */
    override fun toString(): String {
        return "($result,$failure)"
    }

    companion object NullResult {

        /**
         * One shared instance, because outcome recognises a missing result by comparing against it
         * and Throwable equality is identity, so a fresh NullPointerException would not match.
         */
        private val noResultException: NullPointerException =
            NullPointerException("no result")

        /**
         * Exposed so callers can detect the missing-result failure by identity. Its stack trace is
         * captured at creation, not at the throw in resultNonNull.
         */
        val nullResult: NullPointerException get() = noResultException

    }

}
