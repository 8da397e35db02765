/*
 * Holds the configuration a Client is created from, keeping the Context's application context as
 * an Application, and offers a fluent Builder for assembling it. An instance can be read directly,
 * turned back into a Builder with builder(), or copied with selected values replaced.
 * Builder.build() fills in defaults, requires an application and an integrator, and rebuilds the
 * integrator when a different target was set. Both copy and build raise compatibility to at least
 * PARTIAL, while the constructor keeps whatever it is given. newClient and clientOrNew pass the
 * built options to Renbeza.
 */
package io.renbeza.client

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Handler
import io.renbeza.client.ClientCompatibility.FULL
import io.renbeza.client.ClientCompatibility.PARTIAL
import io.renbeza.client.ClientStickiness.MEDIUM
import io.renbeza.client.domain.Integrator
import io.renbeza.client.domain.RenbezaTarget
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome.DEFAULT
import io.renbeza.client.meta.Outcome.UNSUPPORTED
import io.renbeza.client.meta.RenbezaApp.LessThan
import io.renbeza.client.meta.StatsOptions
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * All parameters required to construct instances of [Client], as well as some defaults.
 */
open class ClientOptions @JvmOverloads constructor(

    context: Context,
    val integrator: Integrator,

    @Compatibility(
        operator = LessThan, version = "1.9.0", note = "Extras.EXTRA_POS_DATA, Extras.EXTRA_TIME",
        outcome = UNSUPPORTED
    )
    open val activityToResume: ComponentName? = null,

    override val handler: Handler? = null,

    open val logOptions: LogOptions? = null,

    open val failureHandler: FailureHandler? = null,

    open val requestHandler: RequestHandler? = null,

    /** @see ClientHandler */
    open val clientHandler: ClientHandler? = null,

    /** How sticky the switching back from the payment application should be. */
    open val stickiness: ClientStickiness = MEDIUM,

    /**
     * Enables and disables some of the features of a client, as well as sets some defaults.
     *
     * @see ClientCompatibility
     */
    open val compatibility: ClientCompatibility = FULL,

    /** Defaults to `true`. */
    open val resumed: Boolean? = true,

    open val resumedDeadline: Long = 0,

    /** How long to wait for a switch back from the payment application, in milliseconds. */
    @Compatibility(
        operator = LessThan, version = "1.7.0", note = "manual switch back required",
        outcome = UNSUPPORTED
    )
    @Compatibility(
        operator = LessThan, version = "1.9.0", note = "coerced 6s minimum for any outcome",
        outcome = DEFAULT
    )
    @Compatibility(
        operator = LessThan, version = "2.2.4", note = "coerced 3s minimum success, 6s for failure",
        outcome = DEFAULT
    )
    open val switchBackTimeout: Long? = null,

    /** Statistics options; none by default. */
    open val statsOptions: StatsOptions? = null,

    /** Sets the thread name on all dispatch threads. */
    override val threadNaming: Boolean = true

) : Handled {

    /**
     * A hard cast, so a Context whose applicationContext is not an Application throws
     * ClassCastException here. The Application, not the passed Context, is what copy and the
     * Builder carry forward.
     */
    val application: Application = context.applicationContext as Application

    /** Creates a new builder for this options. */
    fun builder(): Builder {
        // The Builder is seeded with every value of this instance except target, which starts
        // null. Unless target() is called, build keeps this integrator as it is.
        return Builder(this)
    }

    /** Returns a copy of this options instance with customized values if non-null. */
    @JvmOverloads
    fun copy(
        logOptions: LogOptions? = this.logOptions,
        compatibility: ClientCompatibility = this.compatibility,
        stickiness: ClientStickiness = this.stickiness,
        handler: Handler? = this.handler,
        activityToResume: ComponentName? = this.activityToResume,
        failureHandler: FailureHandler? = failureHandler(),
        requestHandler: RequestHandler? = requestHandler(),
        clientHandler: ClientHandler? = clientHandler(),
        resumedDeadline: Long? = null,
        switchBackTimeout: Long? = null,
        statsOptions: StatsOptions? = null,
        threadNaming: Boolean = this.threadNaming,
        integrator: Integrator? = null
    ): ClientOptions {

        // resumed has no parameter and is always carried over. For resumedDeadline,
        // switchBackTimeout, statsOptions and integrator, passing null falls back to the current
        // value, so copy cannot clear them. Compatibility is coerced, so a value ordered below
        // PARTIAL comes back as PARTIAL.
        return ClientOptions(
            application,
            integrator ?: this.integrator,
            activityToResume,
            handler,
            logOptions,
            failureHandler,
            requestHandler,
            clientHandler,
            stickiness,
            compatibility.coerceAtLeast(PARTIAL),
            resumed,
            resumedDeadline ?: this.resumedDeadline,
            switchBackTimeout ?: this.switchBackTimeout,
            statsOptions ?: this.statsOptions,
            threadNaming
        )
    }

    /**
     * Only integrator, compatibility and stickiness appear. Handlers, timeouts and the other
     * fields are left out.
     */
    override fun toString(): String {
        return "ClientOptions[$integrator; $compatibility; $stickiness]"
    }

    /**
     * Every field is nullable so build can tell "not set" apart from a value. With no seed
     * options, all fields start null and build applies its own defaults.
     */
    class Builder(clientOptions: ClientOptions? = null) {

        /**
         * Null when there are no seed options. The context() setter fills it, and build fails with
         * "application required" while it is still null.
         */
        private var application: Application? = clientOptions?.application

        private var integrator: Integrator? = clientOptions?.integrator
        /**
         * Never seeded from clientOptions. It only overrides the integrator's target when it is
         * set and differs from that target.
         */
        private var target: RenbezaTarget? = null
        private var logOptions: LogOptions? = clientOptions?.logOptions

        private var statsOptions: StatsOptions? = clientOptions?.statsOptions
        private var compatibility: ClientCompatibility? = clientOptions?.compatibility
        /**
         * Without seed options this stays null, and build passes null through, whereas the
         * constructor's default is true.
         */
        private var resumed: Boolean? = clientOptions?.resumed
        private var stickiness: ClientStickiness? = clientOptions?.stickiness
        private var handler: Handler? = clientOptions?.handler

        private var threadNaming: Boolean? = clientOptions?.threadNaming
        private var activityToResume: ComponentName? = clientOptions?.activityToResume

        private var failureHandler: FailureHandler? = clientOptions?.failureHandler
        private var requestHandler: RequestHandler? = clientOptions?.requestHandler
        private var clientHandler: ClientHandler? = clientOptions?.clientHandler

        private var resumedDeadline: Long? = clientOptions?.resumedDeadline
        private var switchBackTimeout: Long? = clientOptions?.switchBackTimeout

        fun activityToResume(activityToResume: ComponentName?) = apply { this.activityToResume = activityToResume }
        /**
         * Missing values get these defaults: stickiness MEDIUM, compatibility FULL,
         * resumedDeadline 0 and threadNaming true. A set compatibility is still raised to PARTIAL.
         * error() throws IllegalStateException when the application is missing, and
         * resolveIntegrator throws when the integrator is missing.
         */
        fun build(): ClientOptions = ClientOptions(

            context = application ?: error("application required"),
            integrator = resolveIntegrator(),

            activityToResume = activityToResume,
            handler = handler,
            logOptions = logOptions,
            failureHandler = failureHandler,
            requestHandler = requestHandler,
            clientHandler = clientHandler,
            stickiness = stickiness ?: MEDIUM,
            compatibility = compatibility?.coerceAtLeast(PARTIAL) ?: FULL,
            resumed = resumed,
            resumedDeadline = resumedDeadline ?: 0,
            switchBackTimeout = switchBackTimeout,
            statsOptions = statsOptions,
            threadNaming = threadNaming ?: true

        )

        fun clientHandler(clientHandler: ClientHandler?) = apply { this.clientHandler = clientHandler }
        /**
         * Renbeza.clientOrNew gets build as a lambda, so the options are built only when it calls
         * that lambda.
         */
        fun clientOrNew(): Client = Renbeza.clientOrNew { build() }
        fun compatibility(compatibility: ClientCompatibility?) = apply { this.compatibility = compatibility }

        /** Eventually used to retrieve the [Application]. */
        fun context(context: Context) = apply { application = context.applicationContext as? Application }

        /**
         * Unlike the other setters, null leaves the previous failureHandler in place instead of
         * clearing it. A non-null callback is wrapped by failureHandlerOf.
         */
        fun failureHandler(failureHandler: FailureHandlerOnFailure?) = apply {
            failureHandler?.let { this.failureHandler = failureHandlerOf(it) }
        }
        fun handler(handler: Handler?) = apply { this.handler = handler }
        fun integrator(integrator: Integrator?) = apply { this.integrator = integrator }

        /**
         * Builds a new LogOptions and replaces any earlier one. Note that LogOptions takes dir
         * before outputType, the reverse of this method's parameter order.
         */
        @JvmOverloads
        fun logOptions(logLevel: Int, outputType: OutputType<*>? = null, dir: File? = null) = apply {
            logOptions(LogOptions(logLevel, dir, outputType))
        }
        fun logOptions(logOptions: LogOptions?) = apply { this.logOptions = logOptions }

        /**
         * Builds the options right away, so a missing application or integrator throws before
         * Renbeza is called. clientOrNew defers that until its lambda runs.
         */
        fun newClient(): Client = Renbeza.newClient(build())

        /**
         * Keeps the same integrator object when no target was set or it matches. Otherwise it
         * copies id, merchant, secret and environment into a new Integrator with the new target.
         */
        private fun resolveIntegrator(): Integrator {

            val integrator = integrator ?: error("integrator required")

            // For example, if target() was never called, the original integrator is returned
            // untouched. If the integrator targets A and target(B) was called, the else branch
            // creates a copy that targets B.
            return if (target == null || target == integrator.target) {
                integrator
            } else {
                Integrator(integrator.id, integrator.merchant, integrator.secret, integrator.environment, target!!)
            }
        }

        fun requestHandler(requestHandler: RequestHandler?) = apply { this.requestHandler = requestHandler }
        /**
         * onRequestOptions is required and comes after the optional onRequest, so a caller that
         * leaves out onRequest must name onRequestOptions. This always replaces the current
         * requestHandler.
         */
        fun requestHandler(onRequest: RequestHandlerOnRequest? = null, onRequestOptions: RequestHandlerOnRequestOptions) = apply {
            this.requestHandler = requestHandlerOf(onRequest, onRequestOptions)
        }

        /**
         * Null is kept as-is and reaches the constructor as null, not as the constructor's default
         * of true.
         */
        fun resumed(resumed: Boolean?) = apply { this.resumed = resumed }
        fun resumedDeadline(resumedDeadline: Long?) = apply { this.resumedDeadline = resumedDeadline }
        /**
         * requestLimit defaults to 3, and the other limits default to null. Calling this replaces
         * any StatsOptions set earlier.
         */
        @JvmOverloads
        fun statsOptions(
            logLevel: Int, requestLimit: Int = 3, waitLimit: Long? = null, execLimit: Long? = null,
            respLimit: Long? = null, durationTotalLimit: Long? = null
        ) = apply {
            statsOptions(
                StatsOptions(
                    logLevel, requestLimit,
                    waitLimit, execLimit, respLimit, durationTotalLimit
                )
            )
        }

        fun statsOptions(statsOptions: StatsOptions?) = apply { this.statsOptions = statsOptions }
        fun stickiness(stickiness: ClientStickiness?) = apply { this.stickiness = stickiness }
        /**
         * Stores the value in milliseconds. For example, 3 with TimeUnit.SECONDS becomes 3000.
         * Converting from a finer unit truncates, so 1500 MICROSECONDS becomes 1, and an
         * overflowing value saturates at Long.MAX_VALUE.
         */
        fun switchBackTimeout(switchBackTimeout: Long?, unit: TimeUnit = TimeUnit.MILLISECONDS) = apply {
            this.switchBackTimeout =
                if (switchBackTimeout == null) null else TimeUnit.MILLISECONDS.convert(switchBackTimeout, unit)
        }

        /**
         * Takes effect only inside build, through resolveIntegrator. Passing null keeps the
         * integrator's own target.
         */
        fun target(target: RenbezaTarget?) = apply { this.target = target }
        fun threadNaming(threadNaming: Boolean?) = apply { this.threadNaming = threadNaming }

        /**
         * Shows only the integrator, which is null until one is set or seeded.
         */
        override fun toString(): String = "$integrator"

    }

}
