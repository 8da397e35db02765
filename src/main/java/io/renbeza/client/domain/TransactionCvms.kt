/*
 * Declares no constants, so the lone semicolon just ends an empty constant list before the member.
 */
package io.renbeza.client.domain

/**
 * The verification methods this client knows by name. Their names are lost from this copy of the
 * SDK, so every method the app reports arrives as an unknown constant (app.bundle.TransactionCvmLookup).
 */
enum class TransactionCvms : TransactionCvm {
    ;

    final override val unknown: Boolean get() = false
}
