/*
 * Checks that ServiceBinder, binding by intent to a component Robolectric can resolve, hands the
 * connection to every listener that asked for it, including one added while the bind is still
 * waiting on the main looper. The factory turns any connected IBinder into one fixed
 * ServiceBinding and reports no failure, so the test only checks who hears that binding and in
 * what order.
 */
package app.binding

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import app.logging.file.createLogger
import app.timing.Options
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceBinderTest {

    @Test
    fun aSecondConnectWhileTheBindIsPendingHearsTheConnection() {
        val application = RuntimeEnvironment.getApplication()
        val component = ComponentName(application, "app.binding.PaymentService")
        // Registers a Binder for the component, so the shadow application's bindService has a
        // service to deliver to the connection.
        shadowOf(application).setComponentNameAndServiceForBindService(component, Binder())
        val binding = object : ServiceBinding {
            override val component2 = component
            override val binder: IBinder = Binder()
            override val name = "payment"
            override val connected = true
        }
        val binder = ServiceBinder.createForIntent(
            Options.create(application, createLogger(android.util.Log.DEBUG, "test")),
            Intent().setComponent(component),
            object : ConnectionFactory<ServiceBinding> {
                override fun failureFor(remoteName: ComponentName?, connection: ServiceBinding?, reason: String): Exception? = null
                override fun connect(remoteName: ComponentName, service: IBinder) = binding
            })
        val heard = mutableListOf<Pair<String, ServiceBinding?>>()
        binder.connectDefault { _, connection, _ -> heard.add("first" to connection) }
        // The bind has started; the service connects only when the main looper runs.
        binder.connectDefault { _, connection, _ -> heard.add("second" to connection) }
        shadowOf(Looper.getMainLooper()).idle()

        // Both listeners must hear the same binding, first then second, and only once each; a
        // dropped or null second delivery would make the lists differ.
        assertEquals(listOf("first" to binding, "second" to binding), heard)
    }
}
