package app.codec

import android.os.PersistableBundle

/**
 * Builds the keyed bundles of a [ProtocolMessage]
 */
interface BundleBuilder {

    val protocol: ProtocolVersion

    /**
     * Each key maps to its bundle, in the form accepted by ProtocolSet.newMessage and
     * replyMessage.
     */
    fun build(): Map<BundleKey<PersistableBundle>, PersistableBundle>
}
