/*
 * Wraps an RSA public key given in X.509 encoding and encrypts byte, char or int input with it
 * using PKCS#1 v1.5 padding. The key bytes are copied when the object is built and again on every
 * read. The public key and cipher are built lazily on first use, and one cipher is shared under a
 * lock. Every public encrypt call overwrites its input with random values afterwards.
 */
package app.request

import app.timing.secureCopyBytes
import app.timing.randomizeBytes
import app.timing.randomizeInts
import io.renbeza.client.fromCharArray
import io.renbeza.client.RenbezaKey
import io.renbeza.client.RenbezaKeyType
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Objects
import javax.crypto.Cipher

internal class RsaRenbezaKey(

    override val type: RenbezaKeyType,
    override val name: String,
    override val descriptor: RemoteSdkInfo,
    override val expires: Long,
    key: ByteArray
) : RenbezaKey {

    /**
     * The internal copy of [key].
     */
    private val keyBytes = secureCopyBytes(key, true)

    /**
     * Returns a fresh copy so callers cannot change the stored key.
     */
    override val key: ByteArray get() = keyBytes.copyOf()

    /**
     * The public key in X509 format.
     */
    override val publicKey: PublicKey by lazy {
        val keyFactory = KeyFactory.getInstance("RSA")
        val keySpec = X509EncodedKeySpec(keyBytes)
        keyFactory.generatePublic(keySpec)
    }

    /**
     * The RSA cipher.
     */
    private val cipher: Cipher by lazy {
        // The cipher is initialized once; doFinal returns it to its initialized state, so it can
        // be reused on each call.
        Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
            init(Cipher.ENCRYPT_MODE, publicKey)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is RsaRenbezaKey) return false
        if (this === other) return true
        // hashCode below uses only name and type, which equal keys always share, so the two stay
        // consistent.
        return name == other.name && type == other.type && descriptor == other.descriptor
    }

    override fun hashCode(): Int {
        return Objects.hash(name, type)
    }

    override fun toString(): String {
        return "$name:$type"
    }

    override fun encrypt(data: ByteArray): ByteArray {
        return encryptBytes(data, true)
    }

    override fun encrypt(data: CharArray): ByteArray {
        return encryptInts(fromCharArray(data, true), true)
    }

    override fun encrypt(data: IntArray): ByteArray {
        return encryptInts(data, true)
    }

    internal fun encryptBytes(data: ByteArray, clobber: Boolean): ByteArray {
        // Cipher is not thread-safe, so every call is serialized on the shared instance.
        synchronized(cipher) {
            try {
                cipher.update(data)
                // With PKCS#1 padding the input may be at most the key size minus 11 bytes, which
                // is 245 bytes for a 2048-bit key.
                return cipher.doFinal()
            } finally {
                if (clobber) randomizeBytes(data)
            }
        }
    }

    internal fun encryptInts(data: IntArray, clobber: Boolean): ByteArray {
        val bytes = ByteArray(data.size)
        // Only the low 8 bits of each value are kept, so 0x141 becomes 0x41.
        for (i in data.indices) bytes[i] = data[i].toByte()
        if (clobber) randomizeInts(data)
        // The temporary byte copy is passed with clobber set to true, so it is randomized after
        // encryption as well.
        return encryptBytes(bytes, true)
    }

}
