package app.codec

import android.os.Looper
import app.constants.ErrorMessageIds
import app.constants.MessageIdSets
import app.protocol.Messages
import app.timing.TimingSpec

/**
 * Configuration of a messaging component on the protocol level.
 */
interface MessageSpec : TimingSpec {
    /** The handling options for the given message id, or null if there are none. */
    fun getOptionsFor(  head     : MessageId                ) : Options? =
    when {
        // Error messages are verbose only when isEnabled is true.
        head == ErrorMessageIds.errorId -> Options( "__a9272e582e97be44f920f93f789ab126__", lenient = true, verbose = isEnabled )
        head == ErrorMessageIds.internalErrorId -> Options( "__20aa2055adb37cdd133438011ffc9c4a__", lenient = true, verbose = false )
        // A config request's ack: same type string as its result, but quiet; with strict false the
        // logLevel default is null.
        head == MessageIdSets.ack -> Options( "__7cbe79b79ba963618a59288e038bf8bb__", strict = false, verbose = false )
        // The result of a config request or of a transaction.
        head == MessageIdSets.confirm || head == Messages.result -> Options( "__7cbe79b79ba963618a59288e038bf8bb__", strict = false)
        // Matches by slotId alone, so any id sharing the failure or abort slot gets these options.
        head.identifier == ErrorMessageIds.failureId.identifier || head.identifier == ErrorMessageIds.abortId.identifier -> Options( "__4559ce755c0d66885f39d4253e2ac776__", lenient = true, verbose = false )

        else -> null
    }

    /** The maximum delay in milliseconds to await an expected message.
     */
    val timeout : Long
        get()=60000L

    /** Looper to process responses on, or null.
     */
    val looper  : Looper?
        get()=null

    /** Optional protocol version of the component.
     */
    val version : ProtocolVersion?
        get()=null

    /** Whether error messages are handled verbosely.
     */
    val isEnabled   : Boolean
        get()=false

    /** Secure mode flag; off by default.
     */
    val isSecure: Boolean
        get()=false
}
