package io.renbeza.client.domain

/**
 * A password as the int values of its bytes: either still to be encrypted ([LateEncryptedPassword])
 * or already encrypted with a Renbeza key ([EncryptedPassword]). It must be clobbered after use.
 */
abstract class RenbezaPassword(val password: IntArray)
