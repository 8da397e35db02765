/*
 * Round-trips a request key and a paged list through PersistableBundles with BundleCodec at
 * protocol 9. It checks that every compared field survives the trip and that reading a bundle with
 * no key gives null.
 */
package app.codec

import android.os.PersistableBundle
import app.codec.BundleCodec.packPosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BundleCodecTest {

    private val protocol = ProtocolVersion(9)

    @Test
    fun requestKeyIsMarshalledAndUnmarshalled() {
        val page = ChunkedReadOnlyList.Chunk(2, 20, 30, capped = false, last = true)
        val sent = TaskKey("pos", MessageId(5, 3), "req-1", "payment", 242L, 1, page, 1_000L)

        val read = BundleCodec.readTask(BundleCodec.writeItem(sent, protocol), protocol)!!

        // 1283 equals 5 × 256 + 3, so this assertion fixes how both numbers of MessageId(5, 3)
        // pack into one int.
        assertEquals(1283, sent.messageId!!.packPosition())
        assertEquals(listOf("pos", MessageId(5, 3), "req-1", "payment", 242L, 1, 1_000L),
            listOf(read.entity, read.messageId, read.id, read.identifier, read.requestCode, read.retry, read.created))
        // The capped flag is not compared; only the chunk index, start, end and last flag are
        // checked after the trip.
        assertEquals(listOf(2, 20, 30, true), read.chunk!!.let { listOf(it.chunk, it.start, it.end, it.last) })
        // An empty bundle holds no task, so reading it must give null and not throw.
        assertNull(BundleCodec.readTask(PersistableBundle(), protocol))
    }

    @Test
    fun pagedListKeepsItsCountAndPageBesideOtherEntries() {
        // The list is written into a bundle that already holds an unrelated entry, and reading it
        // back must still give exactly the two written items.
        val bundle = PersistableBundle().apply { putString("other", "x") }
        val page = ChunkedReadOnlyList(listOf("a", "b"), ChunkedReadOnlyList.Chunk(0, 0, 2, capped = false, last = false))

        BundleCodec.writeList(page, protocol, bundle) { value, _ -> PersistableBundle().apply { putString("v", value) } }
        val read = BundleCodec.readList(bundle, protocol) { item, _ -> item.getString("v") }

        assertEquals(listOf("a", "b"), read)
        assertEquals(false, (read as ChunkedReadOnlyList<*>).chunk.last)
    }
}
