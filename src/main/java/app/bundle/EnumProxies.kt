/*
 * Maps a value to ConstantFactory.get(its sole interface, its toString()); ConstantValue instances
 * return unchanged, and null results with any other interface count or a thrown exception.
 */
package app.bundle

internal fun Any.toProxyOrNull(): Any? {
    if (this is ConstantValue) return this// is already a constant value
    val typeOfRenbezaEnum = this.javaClass.interfaces.takeIf { it.size == 1 }?.first()
    if (typeOfRenbezaEnum != null) {
        try {
            return this.toString().createProxy(typeOfRenbezaEnum)
        } catch (ignored: Exception) {
            // ignored
        }
    }
    return null
}

internal fun <T> String.createProxy(type: Class<T>) = ConstantFactory.get(type, this)
