/*
 * Builds intents for reaching the remote side. A String argument gives an action intent whose data
 * URI takes its scheme from resources and the argument as host. Any other argument gives an
 * explicit intent for a ServerService component, named after the remote process or the default
 * package.
 */
package app.bundle

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import app.components.LogOptions2
import app.components.ProcessName
import app.components.ProtoIntentFactory
import app.timing.ObjectFormatter
import app.timing.getResources2
import com.zalvador.pos.R

internal object ServiceIntentFactory : ProtoIntentFactory<Any> {

    override fun newProtoIntent(
        options: LogOptions2,
        remoteName: ProcessName?,
        arg: Any?
    ): Intent =
        Intent().apply {

            if (arg is String) {
                val uri = Uri.parse(
                    String.format("%s://%s/*",
                        options.getResources2().getString(R.string.renbeza__uri_scheme, *emptyArray<Any>()),
                        arg
                    )
                )
                setAction(
                    options.getResources2().getString(R.string.renbeza__action_transaction, *emptyArray<Any>())
                ).setData(uri)
                // The package is restricted only when a remote name is given; otherwise any app
                // handling the action matches.
                remoteName?.let { setPackage(it.name) }
            } else {
                // The component's package comes from the remote name's name, while the class
                // prefix comes from its packageName. Both fall back to "io.renbeza" without a
                // remote name.
                setComponent(
                    ComponentName(
                        remoteName?.name ?: "io.renbeza",
                        "${remoteName?.packageName ?: "io.renbeza"}.ServerService"
                    )
                )
            }
        }

    override fun toString(): String =
        ObjectFormatter.format(this)

}
