package app.codec

import android.os.IBinder
import android.os.Messenger
import app.timing.TimePoint
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/** Tracks the receivers of requests still awaiting a reply, per messenger binder. */
internal
class PendingRequests(private val bridge: MessengerConnection) {
    private
    /**
     * Weak keys let entries for collected binders vanish; the map itself is not synchronized, only
     * the inner maps are concurrent.
     */
    val pending = WeakHashMap< IBinder?,
                                ConcurrentHashMap< SequenceId,
                                                   @Suppress("SpellCheckingInspection")
                                                   TimePoint<
                                                            Triple
                                                            <
                                                             Function3<
                                                                       MessengerConnection,
                                                                       ProtocolMessage?,
                                                                       Exception?,
                                                                       Unit
                                                                      >,
                                                             Runnable?,
                                                             /* tag */
                                                             String?
                                                            >
                                                           >
                              >
                        >()

    /** Drops all pending requests to the given messenger and unposts their cancel runnables.
     *  @return The number of dropped requests.
     */
    fun countPending(sendTo: Messenger?) =
        pending.remove(sendTo?.binder)?.run {
            // Only cancel runnables are unposted; the receivers are not called.
            values.forEach {
                it.valueOrNull?.apply{ second?.also( bridge::removeCallback ) }
            }
            // The count includes entries whose TimePoint holds no value.
            size
        } ?: 0

    /** Cancels the pending requests to the given messenger that were
     *  registered with the given tag.
     *
     *  @return The number of cancelled requests.
     */
    fun countPendingByTag(sendTo: Messenger?, tag: String?): Int {
        // A blank or null tag never matches, so untagged requests cannot be cancelled this way.
        if ((tag == null) || tag.isBlank() )
          return 0

        val nativeBinder = sendTo?.binder
        return  pending[nativeBinder]?.run {
                  var counter = 0
                  val it = values.iterator()
                  while(it.hasNext()) {
                        // Entries without a value are skipped and stay in the map.
                        val triple = it.next().valueOrNull ?: continue
                        val cancel = triple.second

                        if (triple.third == tag) {
                            cancel?.also(bridge::removeCallback)
                            it.remove()
                            ++counter
                        }
                  }
                  // Drops the binder's map once empty so isEmpty() stays accurate.
                  if (isEmpty())
                     pending.remove(nativeBinder)

                  counter
            } ?: 0
    }


    /** Cancel all pending communications, i.e. call their pending
     *  receivers which were registered along.
     *
     *  @param reason Indication of the failure.
     *
     *  @return The number of cleared requests.
     */
    fun failAll(reason: ConnectionException): Int {
      var failedCount = 0
      // Iterating keys while calling receivers: a receiver that registers or removes on this
      // object could change the map during the loop.
      pending.keys.forEach { binder ->
          val allTimes = pending[binder]
          allTimes?.apply {
              // Counts every entry, including ones whose receiver is not called.
              failedCount += size
              for (it in values) {
                  val timepoint = it

                  val occurred = timepoint.hasOccurred()
                  val entry = timepoint.value
                  // Only entries that have occurred get their receiver called with the reason.
                  if (occurred) {
                      entry?.also{ ( receiver, cancel, _ ) ->
                                cancel?.also( bridge::removeCallback )
                                receiver.invoke( bridge,
                                                 null,
                                                 reason
                                               )
                              }
                  }
              }
          }
      }
      // Cleared after the loop, so requests registered from inside a receiver are dropped too.
      pending.clear()
      return failedCount
    }


    /** Retrieve (and remove) the pending receiver for that sequence number which can receive exceptions, too.
     */
    fun getCallback( ptl: ProtocolMessage
                   ) : TimePoint<(MessengerConnection, ProtocolMessage?, Exception?)->Unit>
            =
        remove( ptl.replyTo, ptl.header )
        .run {
            // Empty when nothing was pending, so an unsolicited or duplicate reply has no
            // receiver.
            TimePoint.atTime(  this.valueOrNull?.first, this )
        }


    fun registerWithTimeout(    sendTo    : Messenger?,
                                ptl       : ProtocolMessage,
                                timeout   : Long,
                                onFailure : (MessengerConnection, ProtocolMessage?, Exception?)->Unit
                           ) {
        // Captured before posting so the timeout removes exactly this request's key.
        val header = ptl.header
        register(   sendTo,
                    header,
                    onFailure,
                    ptl.tag,
                    bridge.postDelayed( timeout, "?${ptl.id}:${ptl.header}" ) {
                        // Removing first ensures the receiver runs once: only if the reply has not
                        // already taken the entry.
                        remove( sendTo, header )
                        .takeIf { it.hasOccurred() }
                        ?.run {
                            onFailure( bridge,
                                    null,
                                    TimeoutException( ptl, timeout )
                                  )
                        }
                    }
                )
    }

    /** Register a response receiver for a sequence based previously sent Request
     *  and the message itself. Only one response per request will invoke the function.
     *  @param tag an arbitrary string to group tasks.
     *  @param onCancelTask Pending tasks can register a "cancel" runnable which
     *         will be removed when the corresponding response arrives.
     */
    fun register(   sendTo      : Messenger?,
                    sequence    : SequenceId,
                    onReceive   : (MessengerConnection, ProtocolMessage?, Exception?)->Unit,
                    tag         : String?,
                    onCancelTask: Runnable?
                ) {
        // A null messenger registers nothing and its reply can never be matched.
        if  ( sendTo != null ) {
              pending.getOrPut( sendTo.binder ) { ConcurrentHashMap() }
                     .also {
                          if  ( onCancelTask == null )
                              TimePoint.nowWithValue(   Triple( onReceive,
                                                                null as Runnable?,
                                                                tag
                                                           )
                                                  )
                              .run {
                                   // Without a cancel runnable an existing entry is merged,
                                   // keeping its tag if none is given; its cancel runnable is
                                   // dropped without being unposted.
                                   it.merge(  sequence,
                                              this
                                           )
                                   { previous, added ->
                                        /* Replace the receiver, keeping an earlier tag if none is given: */
                                        TimePoint.atTime( Triple( onReceive,
                                                               null,
                                                               tag ?: previous.valueOrNull?.third
                                                           ),
                                                       added
                                                      )
                                   }
                              }
                          else {
                              // With a cancel runnable any previous entry is replaced outright,
                              // without unposting its runnable.
                              it[ sequence ] = TimePoint.nowWithValue(
                                                     Triple(    onReceive,
                                                                onCancelTask,
                                                                tag
                                                           )
                                                        )
                          }
                     }
        }
    }

    fun isEmpty() = pending.isEmpty()

    /**
     * Also removes the entry, so a second call for the same sequence returns false.
     */
    fun isPending(  sendTo   : Messenger?,
                    sequence : SequenceId )
                =
                remove(  sendTo, sequence )
                .hasOccurred()

    /** Repair a request for a possible retry.
     *  @return whether a pending function was found. */
    fun retry(  sendTo   : Messenger?,
                sequence : SequenceId ) : Boolean
                    =
                remove(  sendTo, sequence )
                .valueOrNull
                ?.also { (rcv, _, tag ) ->
                         register(  sendTo, sequence.copy(reply=false), rcv, tag, null )
                       } != null

    /** Removes the pending receiver for the messenger and sequence and unposts its cancel runnable.
     */
    fun remove( sendTo : Messenger?, sequence: SequenceId )
                : TimePoint< Triple< (MessengerConnection,ProtocolMessage?,Exception?)->Unit, Runnable?, String? /* tag */ >
                           >
    {
        // Lookup needs a live binder; a null messenger yields an empty result.
        if ( sendTo != null ) {
            val binder = sendTo.binder
            if ( binder.isBinderAlive ) {
                val map = pending[ binder ] ?: return TimePoint.of()
                // Requests and replies share one key because the reply flag is cleared here;
                // register must store with the same flag.
                val removed = map.remove( sequence.copy(reply=false) /* lookup key without the reply flag */ )
                if  ( map.isEmpty() )
                      pending.remove( binder )
                return removed?.valueOrNull
                       ?.let { ( receiver, cancel, tag ) ->
                           cancel?.also( bridge::removeCallback )
                           // The returned triple has no runnable since it has already been
                           // unposted.
                           TimePoint.atTime( Triple( receiver, null, tag ), removed )
                       }
                       ?: TimePoint.of()
            }
            /* A dead binder drops all of its pending requests. */
            countPending( sendTo )
        }
        return TimePoint.of()
    }


    override
    fun toString() : String
        =
    pending.toString()
}
