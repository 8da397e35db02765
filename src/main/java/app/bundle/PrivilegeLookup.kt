/*
 * A ConstantValue that is also a Privilege; its companion exposes every Privileges constant keyed
 * by its name.
 */
package app.bundle

import io.renbeza.client.Privilege
import io.renbeza.client.Privileges

class PrivilegeLookup(name: String) : ConstantValue(name), Privilege {

    companion object PrivilegeCompanion : MapSource<Privilege> {
        private val privilegesByName = Privileges.values().associateBy { it.name }

        override val entries: Map<String, Privileges> get() = privilegesByName
    }

}
