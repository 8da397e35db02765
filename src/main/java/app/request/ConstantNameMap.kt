/*
 * Maps constant values back to field names read by reflection, so describe can print a name
 * instead of a raw value.
 */
package app.request

import java.util.HashMap

class ConstantNameMap<T>(val type: Class<T>, vararg constants: Any) {

    val namesByValue = HashMap<T, String>()

    init {
        for (constant in constants) {
            register(constant)
        }
    }

    fun describe(value: T?, withValue: Boolean): String? {
        val byName = value?.let { namesByValue[it] }
        if (byName != null) {
            val ret = if (withValue) "$value=$byName" else byName
            if (ret != null) return ret
        }
        return value?.toString()
    }

    /**
     * Reads public fields as statics, skipping names under four characters and mismatched types; a
     * repeated value keeps the last name.
     */
    fun register(constant: Any) {
        for (field in constant.javaClass.fields) {
            if (field.name.length < 4) continue
            if (!isAssignableEither(type, field.type)) continue
            val value = field.get(null) as T
            namesByValue[value] = field.name
        }
    }

}
