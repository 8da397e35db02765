/*
 * Declares the contract for processors of one action type, combining bundle encoding with failure
 * mapping. handle turns a received message's ids, action, data, failure and position data into a
 * result under a protocol. toPayload builds the outgoing bundle for an invocation.
 */
package app.bundle

import android.os.PersistableBundle
import app.codec.MessageId
import app.codec.ProtocolVersion
import app.codec.TaskKey
import app.log.Logger3
import app.request.ActionInvocation
import app.request.ClientFailure
import io.renbeza.client.Action

internal interface ActionProcessor<A : Action<*>> : BundleCodec,
    FailureMapper {

    val version: Int

    /**
     * May throw any exception, so callers must be ready to catch failures from handling.
     */
    @Throws(Exception::class)
    fun handle(
        messageId: MessageId,
        requestId: TaskKey,
        action: A,
        data: PersistableBundle?,
        failure: ClientFailure?,
        posData: PersistableBundle?,
        protocol: ProtocolVersion
    ): Any?

    fun toPayload(
        messageId: MessageId?,
        requestId: TaskKey?,
        info: ActionInvocation<A>,
        data: Any? = null,
        protocol: ProtocolVersion
    ): PersistableBundle?

    override val log: Logger3?

}
