/*
 * Adds a typed delegate lookup and null-safe conditional logging to ClientMap; each lambda runs
 * only when the condition holds and the level is enabled.
 */
package app.log2

fun <T: Logger2> ClientMap.getDelegateOfType(type: Class<T>): T {
    return (this.delegate[type])
}

fun ClientMap?.logIf(
    level: Int,
    condition: Boolean = true,
    tag: String? = null,
    log: (ClientMap) -> Any?
): ClientMap? = this?.apply {
    if (condition && isEnabled(level)) {
        // A LogRecord result is logged as-is, null logs nothing, and any other value becomes the
        // formatted message under the given or current tag.
        when (val value = log(this)) {
            is LogRecord -> logVerboseTagged(tag ?: this.tag, level, value)
            null -> return@apply
            else -> logVerboseFormattedTagged(tag ?: this.tag, level, value)
        }
    }
}

fun ClientMap?.logIfVerbose(
    level: Int,
    condition: Boolean = true,
    tag: String? = null,
    log: (ClientMap) -> Any?
): ClientMap? = this?.apply {
    if (condition && isEnabled(level)) {
        when (val value = log(this)) {
            is LogRecord -> logInfoTagged(tag ?: this.tag, level, value)
            null -> return@apply
            else -> logInfoFormattedTagged(tag ?: this.tag, level, value)
        }
    }
}
