/*
 * Bit values for ActionDelegate.invalid, where DELEGATE_CTOR is bit 0 and each ARGn_BIT equals 1
 * shl n, matching argBit.
 */
@file:JvmName("ActionDelegateKt")

package io.renbeza.client

// Bit flags of ActionDelegate.invalid
internal const val NO_ARG_BIT = 0

const val DELEGATE_CTOR = 1

const val MAUI = "Maui"
const val XAMARIN = "Xamarin"

internal const val ARG1_BIT = 2

internal const val ARG2_BIT = 4

internal const val ARG3_BIT = 8

internal const val ARG4_BIT = 16

internal const val ARG5_BIT = 32

/**
 * Builds the message from the prefix and id, for example "!d:300".
 */
internal fun unsupported(callbackId: Int, prefix: String = "d"): Nothing = throw AbstractMethodError("!$prefix:${callbackId}")
