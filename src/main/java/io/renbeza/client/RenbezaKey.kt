/*
 * Holds a public key as encoded bytes and as a PublicKey. Its encrypt overloads take byte, char or
 * int arrays, so a char-array username or an int-array password need not become a String.
 */
package io.renbeza.client

import java.security.PublicKey

/**
 * A public key of the Renbeza app, by which the client encrypts what it sends, such as a password;
 * it [expires] at a time the app sets.
 */
interface RenbezaKey {

    val type: RenbezaKeyType

    val name: String

    /** The Renbeza app that handed out this key. */
    val descriptor: Descriptor

    val expires: Long

    /** A copy of the encoded key. */
    val key: ByteArray

    val publicKey: PublicKey

    fun encrypt(data: ByteArray): ByteArray

    fun encrypt(data: CharArray): ByteArray

    fun encrypt(data: IntArray): ByteArray
}
