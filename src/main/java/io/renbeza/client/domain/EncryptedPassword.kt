package io.renbeza.client.domain

import app.timing.secureCopyInts
import io.renbeza.client.RenbezaKey
import io.renbeza.client.RenbezaKeyTypes
import io.renbeza.client.fromByteArray
import io.renbeza.client.fromHexArray

/**
 * Represents a `password` encrypted with a key of type [RenbezaKeyTypes.PASSWORD].
 */
class EncryptedPassword(password: IntArray, val name: String) : RenbezaPassword(password) {

    companion object {

        /**
         * Only keys of type PASSWORD are accepted; any other key fails fast with the key in the
         * message.
         */
        fun name(key: RenbezaKey): String = if (key.type == RenbezaKeyTypes.PASSWORD) key.name else throw IllegalArgumentException("!$key")

    }

    /** Wraps the already encrypted `encryptedPassword` for the `key`. */
    @JvmOverloads
    constructor(encryptedPassword: ByteArray, key: RenbezaKey, clobber: Boolean = true) : this(fromByteArray(encryptedPassword, clobber), name(key))

    /** Wraps the already encrypted `password` for the key named `name`. */
    constructor(password: ByteArray, name: String, clobber: Boolean = true) : this(fromByteArray(password, clobber), name)

    /** Wraps the already encrypted, hex encoded `encryptedPassword` for the `key`. */
    @JvmOverloads
    constructor(encryptedPassword: CharArray, key: RenbezaKey, clobber: Boolean = true) : this(fromHexArray(encryptedPassword, clobber), name(key))

    /** Copy of `encryptedPassword`. This password must be clobbered after usage. */
    constructor(encryptedPassword: EncryptedPassword) : this(secureCopyInts(encryptedPassword.password, true), encryptedPassword.name)

    /** Copy of the already encrypted `encryptedPassword` for the `key`. This password must be clobbered after usage. */
    @JvmOverloads
    constructor(encryptedPassword: IntArray, key: RenbezaKey, clobber: Boolean = true) : this(secureCopyInts(encryptedPassword, clobber), name(key))

}
