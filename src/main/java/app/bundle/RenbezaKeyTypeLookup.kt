package app.bundle

import io.renbeza.client.RenbezaKeyType
import io.renbeza.client.RenbezaKeyTypes

class RenbezaKeyTypeLookup(name: String) : ConstantValue(name), RenbezaKeyType {

    companion object RenbezaKeyTypeCompanion : MapSource<RenbezaKeyType> {
        private val keyTypesByName = RenbezaKeyTypes.values().associateBy { it.name }

        /**
         * Keys are the enum constant names, so a lookup needs the exact case used in the
         * RenbezaKeyTypes declarations.
         */
        override val entries: Map<String, RenbezaKeyTypes> get() = keyTypesByName
    }

}
