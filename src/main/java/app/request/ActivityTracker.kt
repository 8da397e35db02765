package app.request

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.ComponentName
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import app.log2.debug
import app.timing.ObjectFormatter
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Registers itself for activity lifecycle and component callbacks on construction; dispose
 * unregisters both, clears observers and drops the activity reference.
 */
internal class ActivityTracker(
    private val client: ClientImpl
) : Application.ActivityLifecycleCallbacks, ComponentCallbacks2, Disposable2 {

    override var disposed: Boolean = false
        private set

    private val clientOptions = client.clientOptions

    /**
     * The application.
     */
    private val application = clientOptions.application

    /**
     * The current activity.
     */
    @Volatile private var activityRef: WeakReference<Activity>? = null

    /**
     * When the application was resumed or `null` if it is currently paused.
     */
    @Volatile private var resumedAt: Long? = null

    /**
     * When the first activity event was seen, or `null` if none has been seen yet.
     */
    @Volatile private var pausedAt: Long? = null

    /**
     * Whether the application is resumed; taken from the client options until the first activity event, `null` if unknown.
     */
    internal val resumedState: Boolean? get() = if (pausedAt == null) clientOptions.resumed else resumedAt != null

    /**
     * The current activity or `null` if there is none.
     */
    internal val currentActivity: Activity? get() = activityRef?.get()

    /**
     * The current component name if there is an activity.
     */
    internal val currentComponentName: ComponentName? get() = currentActivity?.componentName

    /**
     * The tracker observers.
     */
    private val observers: MutableSet<(Boolean?, Boolean, Boolean) -> Boolean> = Collections.newSetFromMap(ConcurrentHashMap())

    init {
        application.registerActivityLifecycleCallbacks(this)
        application.registerComponentCallbacks(this)
    }

    /**
     * Returns `resumed` as a one character string; "?" for `null`, "F" for `true`, otherwise "B".
     */
    internal fun stateToString(resumed: Boolean? = resumedState): String {
        val result = if (resumed == null) "?" else if (resumed) "F" else "B"
        return result
    }

    /**
     * Runs through all observers with current status.
     */
    private fun notifyObservers() {
        val resumed = resumedState
        val log = client.log
        // Minutes since the last client manager update, or null if none.
        val m = client.clientManager.sinceLastUpdate(TimeUnit.MINUTES)
        // not logged once the client manager has gone five minutes or more without an update
        if (log != null && (m == null || m.toLong() < 5L) && log.isEnabled(Log.DEBUG)) {
            log.debug("Resumed change: '%s' -> %s: %s", stateToString(resumed), currentActivity, client)
        }
        // use a copy so that we can remove while iterating
        for (observer in observers.toList()) {
            notifyObserver(observer, resumed, false)
        }
    }

    /**
     * Notify observer of current state, unsubscribe it if `true` is returned.
     */
    private fun notifyObserver(
        observer: (Boolean?, Boolean, Boolean) -> Boolean,
        resumed: Boolean?,
        unsubscribed: Boolean,
        initial: Boolean = false
    ): Boolean {
        val unsubscribe = observer(resumed, unsubscribed, initial)
        if (unsubscribe) {
            // An observer that is being told of unsubscription is already removed and is not
            // removed again.
            if (!unsubscribed) removeObserver(observer)
            return true
        }
        return false
    }

    /**
     * Checks if the `activity` has ended and updates state accordingly.
     */
    private fun onActivityGone(activity: Activity) {
        // Only the tracked activity marks the app paused; pause, stop or destroy of another
        // activity leaves state alone except for recording the first event.
        if (currentActivity == activity) {
            activityRef?.clear()
            activityRef = null
            // Clearing resumedAt makes resumedState false once pausedAt is set, so observers are
            // told the app is in the background.
            resumedAt = null // mark as paused
        } else if (pausedAt != null) { // first event already seen
            return
        } else {
            // A non-current activity going away is still the first event seen, so resumedState
            // switches from the client options to resumedAt.
            pausedAt = System.currentTimeMillis() // first event seen
        }
        notifyObservers()
    }

    /**
     * Notifies the `observer` of the current state and adds it, returning `true` if it was added, i.e. it did not unsubscribe immediately.
     * The `resumed` indicates the foreground status: `true` is in the foreground, `false` is in background and `null` is unknown.
     * The second argument indicates unsubscription: `true` has unsubscribed and `false` is just subscribed.  An unsubscribed observer
     * cannot unsubscribe itself again.
     */
    internal fun addObserver(observer: (resumed: Boolean?, unsubscribed: Boolean, initial: Boolean) -> Boolean): Boolean {
        // The observer is called with initial true before it is added, so one that unsubscribes at
        // once is never stored.
        val unsubscribed = notifyObserver(observer, resumedState, false, true)
        if (!unsubscribed) observers.add(observer)
        return !unsubscribed
    }

    /**
     * Removes the initially added `observer` and optionally notifies it of unsubscription.
     */
    internal fun removeObserver(observer: (Boolean?, Boolean, Boolean) -> Boolean, notify: Boolean = false) {
        observers.remove(observer)
        // Removed before notifying so the unsubscribed callback runs on an observer no longer in
        // the set.
        if (notify) notifyObserver(observer, resumedState, unsubscribed = true)
    }

    override fun dispose(revived: Boolean) {
        disposed = true
        resumedAt = null
        activityRef?.clear()
        activityRef = null
        observers.clear()
        application.unregisterActivityLifecycleCallbacks(this)
        application.unregisterComponentCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        onActivityGone(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        onActivityGone(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // Held weakly so the tracker never keeps a finished activity from being collected.
        activityRef = WeakReference(activity)

        val currentTimeMillis = System.currentTimeMillis()
        resumedAt = currentTimeMillis

        // first event check
        if (pausedAt == null) {
            pausedAt = currentTimeMillis
        }

        notifyObservers()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        onActivityGone(activity)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        client.log.let { log ->
            if (log.isEnabled(Log.DEBUG)) {
                log.debug("Configuration change: %s -> %s", newConfig, client)
            }
        }
    }

    override fun onLowMemory() {
    }

    @Suppress("DEPRECATION")
    override fun onTrimMemory(level: Int) {
        val clientManager = client.clientManager

        // Disconnect is only reported at TRIM_MEMORY_COMPLETE or higher and not while the client
        // manager is processing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE && !clientManager.processing) {
            clientManager.notifyDisconnect("android", "trim-memory:$level")
        }
    }

    override fun toString(): String = ObjectFormatter.format(
        this,
        stateToString(), resumedAt
    )
}
