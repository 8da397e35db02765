package io.renbeza.client.domain

import app.timing.secureCopyInts
import io.renbeza.client.RenbezaKey
import io.renbeza.client.fromCharArray

/**
 * A password that must be encrypted with a 'RenbezaKeyTypes.PASSWORD'.
 */
class LateEncryptedPassword : RenbezaPassword {

    /** Create a new password from a `char[]` . */
    constructor(password: CharArray, clobber: Boolean = true) : this(fromCharArray(password, clobber))

    /** Create a new password from a copy of `password` that must be clobbered after use. */
    constructor(password: IntArray) : super(password)

    /** Encrypt the password with the `key`. */
    fun encrypt(key: RenbezaKey): EncryptedPassword = EncryptedPassword(key.encrypt(this.password), key)

    /** Create a new password from a copy of the `password` that must be clobbered after use. */
    constructor(password: LateEncryptedPassword) : this(secureCopyInts(password.password, true))

}
