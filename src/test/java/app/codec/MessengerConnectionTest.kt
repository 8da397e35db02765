/*
 * Drives MessengerConnection against an in-process Messenger on the main looper. A reply to a sent
 * request must reach that request's callback, while any other incoming message goes to the handler
 * given to the constructor. A second test checks three things: an unanswered request fails with
 * TimeoutException once its own timeout passes, failing the connection fails every request still
 * waiting, and sending afterwards is refused. Both sides use the same codec setup, which accepts
 * protocol versions 9 and 8.
 */
package app.codec

import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.os.PersistableBundle
import app.command.Command
import app.constants.typedKetKet
import app.logging.file.createLogger
import app.messaging.DefaultMessageCodec
import app.protocol.Messages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MessengerConnectionTest {

    private val extras: BundleKey<PersistableBundle> = typedKetKet(1, null, PersistableBundle::class.java)
    private val value: BundleKey<String> = typedKetKet(2, null, String::class.java)

    private val spec = object : MessageSpec {}

    /**
     * A fresh codec for each side, so the remote and the connection share no codec state.
     */
    private fun codec() = DefaultMessageCodec(1, "msg", spec, setOf(ProtocolVersion(9), ProtocolVersion(8)))

    @Test
    fun replyReachesSenderAndOthersTheHandler() {
        val remoteCodec = codec()
        // lateinit because the handler's lambda names the Messenger it belongs to, so that its
        // answers carry it as their sender.
        lateinit var remote: Messenger
        remote = Messenger(Handler(Looper.getMainLooper()) { msg ->
            val request = remoteCodec.fromMessage(msg)
            // The answer is at protocol 8, not 9, so the test can see that the reply keeps the
            // version it was sent at.
            val answer = remoteCodec.replyMessage(request, mapOf(extras to PersistableBundle().apply { putValue(value, "accepted") }), ProtocolVersion(8))
            msg.replyTo.send(remoteCodec.toMessage(answer, remote))
            // A second message that answers no request; the connection must pass it to its
            // unsolicited handler and not to the request's callback.
            msg.replyTo.send(remoteCodec.toMessage(remoteCodec.newMessage(Messages.result, emptyMap()), remote))
            true
        })
        val unsolicited = mutableListOf<ProtocolMessage?>()
        val replies = mutableListOf<Pair<ProtocolMessage?, Exception?>>()
        val connection = MessengerConnection(codec(), createLogger(android.util.Log.DEBUG, "test")) { _, m, _ -> unsolicited.add(m) }
        val sent = connection.protocols.newMessage(Command.CONNECT, mapOf(extras to PersistableBundle()))
        connection.sendForReply(sent, remote, 5000) { _, m, e -> replies.add(m to e) }
        // Nothing is delivered until the main looper runs; idle() carries the request to the
        // remote and both answers back.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, replies.size)
        assertEquals("accepted", replies[0].first!!.getTyped(extras, value))
        assertEquals(ProtocolVersion(8), replies[0].first!!.protocol)
        assertEquals(listOf(Messages.result), unsolicited.map { it!!.id })
    }

    @Test
    fun noReplyInTimeFailsTheRequestAndClosingFailsTheRest() {
        // Consumes every message and never answers.
        val silent = Messenger(Handler(Looper.getMainLooper()) { true })
        val closed = mutableListOf<Exception?>()
        val connection = MessengerConnection(codec(), createLogger(android.util.Log.DEBUG, "test")) { _, _, e -> closed.add(e) }
        val failures = mutableListOf<Exception?>()
        // The first request times out after 1 s and the second after 60 s, so idling 1.5 s of
        // looper time fires only the first.
        connection.sendForReply(connection.protocols.newMessage(Command.CONNECT, emptyMap()), silent, 1000) { _, m, e -> assertNull(m); failures.add(e) }
        connection.sendForReply(connection.protocols.newMessage(Command.CONNECT, emptyMap()), silent, 60000) { _, m, e -> assertNull(m); failures.add(e) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

        assertEquals(1, failures.size)
        assertTrue(failures[0] is TimeoutException)

        // Failing the connection ends the still-waiting second request with
        // ConnectionClosedException and reports one close to the handler; send afterwards gives
        // null.
        connection.fail(IllegalStateException("gone"), true)
        assertEquals(2, failures.size)
        assertTrue(failures[1] is ConnectionClosedException)
        assertTrue(closed.single() is ConnectionClosedException)
        assertNull(connection.send(connection.protocols.newMessage(Command.GOODBYE, emptyMap()), silent))
    }
}
