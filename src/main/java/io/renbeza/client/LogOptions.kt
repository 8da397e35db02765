package io.renbeza.client

import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.RenbezaApp
import java.io.File
import java.util.Objects

/** The open logging options. */
open class LogOptions @JvmOverloads constructor(

    /** The logging level. */
    open val logLevel: Int? = null,

    /** The log file directory. */
    @Compatibility(note = "no log offload", operator = RenbezaApp.LessThan, outcome = io.renbeza.client.meta.Outcome.DEFAULT, version = "1.4.2")
    open val dir: File? = null,

    /** The output type to be applied to SoftPOS output. */
    open val outputType: OutputType<*>? = null,

) {

    /** Compares this log options with the specified log options. */
    final override fun equals(other: Any?): Boolean {
        // Final, so subclasses cannot widen equality beyond these three values.
        return other is LogOptions &&
            (this === other || (logLevel == other.logLevel &&
                                outputType == other.outputType &&
                                dir == other.dir))
    }

    /** Gets the hash code for this log options. */
    final override fun hashCode(): Int {
        return Objects.hash(dir, logLevel, outputType)
    }

    /** Gets a string representation for this log options. */
    override fun toString(): String {
        // The output type never appears in the text, so options holding only an output type print
        // as empty.
        if (logLevel == null && dir == null) {
            return ""
        }
        // For example, level 3 with dir /logs gives "3 - /logs"; either one alone prints just
        // itself.
        return (logLevel ?: dir).run { if (logLevel != null && dir != null) "$logLevel - $dir" else "$this" }
    }

}
