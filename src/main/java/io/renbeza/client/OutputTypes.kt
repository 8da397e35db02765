/*
 * Holds five shared output types, each an anonymous object exposed to Java as a static field
 * through @JvmField. Each implements only the four-argument outputFrom, and the two-argument
 * default in OutputType forwards to it, so both call forms behave the same. Each returns null for
 * a null output, throws IllegalStateException for any non-null output, and ignores index, logLevel
 * and tag.
 */
package io.renbeza.client

import android.os.PersistableBundle

/**
 * The built-in output types. They yield `null` for a `null` output and fail on any actual output.
 */
object OutputTypes {

    @JvmField val JSON: OutputType<String> =
        object: OutputType<String> {
            override fun outputFrom(output: Output?, index: Int?, logLevel: Int?, tag: String?): String? {
                if (output != null) {
                    // Here $this calls this object's toString, so the message is "!" followed by
                    // its label, for example "!out:json".
                    throw IllegalStateException("!$this")
                }
                return null
            }
            override fun toString(): String {
                return "out:json"
            }
        }

    @JvmField val CSV: OutputType<String> =
        object: OutputType<String> {
            override fun outputFrom(output: Output?, index: Int?, logLevel: Int?, tag: String?): String? {
                if (output != null) {
                    throw IllegalStateException("!$this")
                }
                return null
            }
            override fun toString(): String {
                return "out:csv"
            }
        }

    /**
     * This is the only one typed to Android's PersistableBundle; the other four produce String.
     */
    @JvmField val BUNDLE: OutputType<PersistableBundle> =
        object: OutputType<PersistableBundle> {
            override fun outputFrom(output: Output?, index: Int?, logLevel: Int?, tag: String?): PersistableBundle? {
                if (output != null) {
                    throw IllegalStateException("!$this")
                }
                return null
            }
            override fun toString(): String {
                return "out:bundle"
            }
        }

    @JvmField val STRING: OutputType<String> =
        object: OutputType<String> {
            override fun outputFrom(output: Output?, index: Int?, logLevel: Int?, tag: String?): String? {
                if (output != null) {
                    throw IllegalStateException("!$this")
                }
                return null
            }
            override fun toString(): String {
                return "out:string"
            }
        }

    /**
     * It differs from STRING only in its label, and since neither overrides equals, the two
     * compare by identity.
     */
    @JvmField val SHORT_STRING: OutputType<String> =
        object: OutputType<String> {
            override fun outputFrom(output: Output?, index: Int?, logLevel: Int?, tag: String?): String? {
                if (output != null) {
                    throw IllegalStateException("!$this")
                }
                return null
            }
            override fun toString(): String {
                return "out:short-string"
            }
        }

}
