/*
 * Describes the context a log call runs in: an optional application, levels, value converters,
 * message transform and locale, plus disposal and type lookup.
 */
package app.log2

import android.app.Application
import java.util.Locale

interface LogScope : LevelSource {
    val application: Application? get() = null
    val levelable: Levelable? get() = null
    override val fallbackLevel: Int? get() = 1
    val converters: Map<Class<out Any>, ValueFormatter>? get() = null
    val messageTransform: ((LogScope, String) -> String)? get() = null
    val disposed: Boolean
    val locale: Locale get() = Locale.US

    /**
     * A scope without a levelable has no preferred level, so resolveLevel keeps the caller's level
     * for it.
     */
    override fun preferredLevel(): Int? {
        return levelable?.level
    }

    /**
     * The scope's own levelable takes precedence, and the passed one is used only when it is null.
     */
    fun isEnabled(level: Int, levelable: Levelable): Boolean {
        return (this.levelable ?: levelable).isEnabled(level)
    }

    fun dispose()

    operator fun <T : Any> get(type: Class<T>): T? {
        return null
    }

    fun withConverters(converters: Map<Class<out Any>, ValueFormatter>): LogScope
}
