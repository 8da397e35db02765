package app.codec

/**
 * Describes the sequence part of a message header.
 * Sequence numbers define to which request a reply message belongs.
 */
data class SequenceId   ( val  sequence : Int,
                          /** Indicates whether a request must expect a reply or whether
                           *  a reply received is a response to an explicit request.
                           */
                          val  reply : Boolean
                        ) {
    /**
     * "<=5" marks a reply to request 5; "5=>" marks an outgoing request 5.
     */
    override fun toString() =
                when {
                    reply -> "<=${sequence}"
                    else     -> "${sequence}=>"
                }
}
