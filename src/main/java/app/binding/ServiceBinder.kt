package app.binding

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import app.components.RemoteIntentResolver
import app.log2.ValueFormatter
import app.timing.MutableTimePoint
import app.timing.Named
import app.timing.Options
import app.timing.TimePoint
import app.timing.ThreadPool
import app.timing.runInBackground
import app.timing.schedule
import app.timing.toStringObject
import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale

/**
 * Manages binding to an Android service via [Context.bindService], trying the intents supplied by the
 * [ServiceBindRequest] in turn, tracking connection state, and reporting connections and failures to a [ConnectionFactory].
 *
 * The bind flags of the [ServiceBindRequest] are combined with [Context.BIND_AUTO_CREATE] and [Context.BIND_IMPORTANT];
 * from [Build.VERSION_CODES.UPSIDE_DOWN_CAKE] on, [Context.BIND_ALLOW_ACTIVITY_STARTS] is added as well.
 *
 * @param delegate A destination for connections and connection failures.
 * @property options [ServiceBindRequest]
 */
class ServiceBinder< C : ServiceBinding >( val options : ServiceBindRequest, val delegate : ConnectionFactory< C > ){

	fun bindFlags() : Int =
		options.bindFlags or if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ) Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT or Context.BIND_ALLOW_ACTIVITY_STARTS
		                     else Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT

	/** The currently-held [Connection], if any. */
	private var connection : Connection? = null
	/** Logger that knows how to format [ComponentName] and [Intent] values. */
	private val log = options.log.withConverters( mapOf(
		ComponentName::class.java to ValueFormatter{ _, _, _, _, value, _, _ -> options.packageNameOf( value as ComponentName ) },
		Intent::class.java to ValueFormatter{ _, _, _, _, value, _, _ -> options.toString( value as Intent ) }
	) )
	/** The lower name. */
	val lowerName : String = options.name.lowercase( Locale.US )
	/** A time reference set to the [Intent] from the [ServiceBindRequest.intentProvider] request that is actively being bound to. */
	private val bindingSignal = MutableTimePoint< Intent >()
	/** A time reference set to the [Intent] from the [ServiceBindRequest.intentProvider] request that succesfully bound. */
	private val boundSignal = MutableTimePoint< Intent >()
	/** The [IntentQueue] instance. */
	private val intentQueue = IntentQueue()

	/**
	 * Initiates an asynchronous connection to the service, unless a binding is already in place. The [arg] is passed to the
	 * supplied [ServiceBindRequest.intentProvider].
	 *
	 * @param arg Parameters passed when creating the [Intent] to bind with.
	 * @param delegate A destination for remote name, connection, and exceptions.
	 * @return The [TimePoint] that contains the [Intent] used for the connect request.
	 * @see [bindOrLog]
	 */
	fun bindDeferred( arg : Any? = null, delegate : ConnectionFactory< C > = this.delegate ) : TimePoint< Intent > {
		// If we have not been bound to...
		if( boundSignal.isNotOccurred ){
			// The queue is rebuilt only while nothing is bound; a call during an active binding
			// returns the current signal and ignores arg.
			intentQueue.queueFromArg( arg ) // Create a queue of intents
			bindToService( delegate )       // Bind to the service
		}
		// A snapshot, so later resets of boundSignal do not change what the caller holds.
		return( boundSignal.snapshot() )
	} //end fun bindDeferred

	/**
	 * Drops the current intent and, if that succeeded, disconnects and binds to the next one; otherwise logs a warning.
	 *
	 * @param delegate A destination for connections and connection failures.
	 * @param reason The reason for moving on to the next intent.
	 * @return The [TimePoint] that contains the [Intent] used for the connect request.
	 * @see [bindDeferred]
	 */
	fun bindOrLog( delegate : ConnectionFactory< C >, reason : Any = "__a0df68469bab65c571f87defb99734b1__" ) : TimePoint< Intent > {
		// If another intent is available, try to connect
		if( intentQueue.dropIntent() ){
			// The old binding is dropped before the next intent is bound, so the reused Connection
			// is never bound twice.
			disconnect( reason )
			bindToService( delegate )
		} else log.logVerboseFormattedAt( Log.WARN, "__d71d448a875a7cd31410151b2bb5e7b404ef70db89fab29c8a5f7a560046eada__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s", reason, this )
		return( boundSignal.snapshot() )
	} //end fun bindOrLog

	/**
	 * Generates a human-readable description of the supplied [reason].
	 * @param reason The reason for the response.
	 * @param prefix If `true`, [lowerName] is put in front of the reason, unless it already starts with it.
	 * @return The description.
	 */
	fun describeReason( reason : Any, prefix : Boolean = true ) : String {
		// A Throwable with no message falls back to its simple class name; any other reason uses
		// toString, which is never null, so the non-null assertion holds.
		val message = if( reason is Throwable ) normalizeReason( reason.message ) ?: reason::class.java.simpleName
		              else normalizeReason( reason.toString() )!!
		// Example: with lowerName "camera" and reason "Timed out", the result is "camera timed
		// out"; "camera busy" stays as it is.
		return( if( prefix && !message.startsWith( lowerName ) ) "$lowerName $message" else message )
	} //end fun describeReason

	/**
	 * Initiates an asynchronous connection to the supplied service using the supplied [callback]. The [arg] is passed to the
	 * supplied [ServiceBindRequest.intentProvider].
	 * @param reconnectReason If non-`null`, forces a [bindOrLog] instead of a [bindDeferred].
	 * @param arg Parameters passed when creating the [Intent] to bind with.
	 * @param callback A destination for remote names, connections, and exceptions.
	 * @return The [TimePoint] that contains the [Intent] used for the connect request, and the number of queued intents.
	 * @see [bindDeferred], [bindOrLog]
	 */
	fun connect( reconnectReason : Any? = null, arg : Any? = null, callback : ( remoteName : ComponentName?, connection : C?, exception : Exception? ) -> Unit ) : Pair< TimePoint< Intent >, Int > {
		// If no reconnect reason was specified and the connection is still alive, deliver it and indicate success
		if( reconnectReason == null ){
			// Reuses a live connection only when no reconnect is asked for; the callback is then
			// invoked synchronously and no bind is started.
			currentConnection()?.let { connection ->
				callback.invoke( connection.component2, connection, null )
				return( boundSignal to intentQueue.queuedCount )
			}
			// A bind that has started but not connected yet reports to the factory of the connect
			// that started it; the callback joins that factory, so it hears the same outcome.
			if( boundSignal.hasOccurred() ) ( connection?.delegate as? CallbackConnectionFactory< C > )?.let {
				it.addCallback( callback )
				return( boundSignal.snapshot() to intentQueue.queuedCount )
			}
		} //end if
		val connectionFactory = CallbackConnectionFactory( callback, this )
		// Each connect wraps the callback in its own factory, so the callback hears the outcome of
		// this bind attempt.
		return( ( if( reconnectReason != null ) bindOrLog( connectionFactory, reconnectReason ) else bindDeferred( arg, connectionFactory ) ) to intentQueue.queuedCount )
	} //end fun connect

	/**
	 * Initiates an asynchronous connection to the supplied service using the supplied [callback]. The [arg] is passed to the
	 * supplied [ServiceBindRequest.intentProvider].
	 * @param arg Parameters passed when creating the [Intent] to bind with.
	 * @param callback A destination for remote names, connections, and exceptions.
	 * @return The [TimePoint] that contains the [Intent] used for the connect request, and the number of queued intents.
	 * @see [bindDeferred], [bindOrLog]
	 */
	fun connectTo( arg : Any? = null, callback : ( remoteName : ComponentName?, connection : C?, exception : Exception? ) -> Unit ) : Pair< TimePoint< Intent >, Int > =
		connect( null, arg, callback )

	/**
	 * Initiates an asynchronous connection to the supplied service using the supplied [callback].
	 * @param callback A destination for remote names, connections, and exceptions.
	 * @return The [TimePoint] that contains the [Intent] used for the connect request, and the number of queued intents.
	 * @see [bindDeferred], [bindOrLog]
	 */
	fun connectDefault( callback : ( remoteName : ComponentName?, connection : C?, exception : Exception? ) -> Unit ) : Pair< TimePoint< Intent >, Int > =
		connect( null, null, callback )

	/**
	 * Stops a connection or bind.
	 * @param reason The reason for disconnection.
	 * @see [Connection.handleFailure]
	 */
	fun disconnect( reason : Any ){
		// Retain the binding state locally, and start with a clean slate
		val isBinding = bindingSignal.hasOccurred()
		val isBound   = boundSignal.hasOccurred()
		if( isBinding || isBound ){
			val whyText = describeReason( reason, prefix = false )
			// boundSignal is cleared first, so a pending bind-timeout check sees the intent as no
			// longer bound and does nothing.
			boundSignal.reset()
			val connection : Connection? = this.connection
			// If a connection request is presently in transit, halt it
			if( isBinding ){
				log.logVerboseSame( Log.INFO ){ log.recordOf( "__83861584639b82170751a46516f17627d3c5f88e7af88e9d1d325d8dc78cd463__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s", this@ServiceBinder, connection ) }
				bindingSignal.reset()
				connection?.let {
					try {
						// Unbinding happens only for a bind that was started; unbindService throws
						// for a connection that was never bound, which is logged rather than
						// raised.
						options.application2.unbindService( it )
					} catch( exception : Exception ){
						log.logVerboseThrowableAt( Log.ERROR, exception, "__7f8017a504ac9567cc966d7080768512d7f55eedbe1631afd89445bb2c22f15f__%s__4d83e268781b714ca1885e5f4c16d1d3__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s", whyText, currentConnection() ?: "?", this )
					} //end try
				} //end let unbinding
			} //end if isBinding
			// If a service is presently connected, log its end
			if( isBound ) log.logVerboseSame( Log.INFO ){ log.record( reason as? Exception, "__364a30a52d48b32c008f65547004e7acbd5ec7c09dd4998442f2dde739a2e2fb__%s__4d83e268781b714ca1885e5f4c16d1d3__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s", whyText, currentConnection() ?: "?", this@ServiceBinder ) }
			// Unlinking also resets the connection's signals, so a reused Connection starts again
			// with no connection and no death recorded.
			connection?.unlinkDeath()
			// Kill the connection
			this.connection = null
		} //end if isBinding || isBound
	} //end fun disconnect

	/**
	 * Disconnects with a textual reason.
	 * @param reason The reason for disconnection.
	 * @see [disconnect]
	 */
	fun disconnectWithMessage( reason : String ){
		disconnect( reason )
	} //end fun disconnectWithMessage

	/**
	 * Disconnects due to an exception.
	 * @param reason The reason for disconnection.
	 * @see [disconnect]
	 */
	fun disconnectWithError( reason : Throwable ){
		disconnect( reason )
	} //end fun disconnectWithError

	/**
	 * Associates an already-connected [connection] with this [ServiceBinder].
	 * @param connection The [connection] thing to keep.
	 * @param lock If `true`, the component is only taken when none has been recorded yet, and later intent lists are restricted to it.
	 * @see [Connection.handleFailure]
	 */
	fun holdConnection( connection : C, lock : Boolean = true ){
		intentQueue.holdConnection( connection, lock )
	} //end fun holdConnection

	/**
	 * Attempts to bind to the service using the first queued intent returned by [ServiceBindRequest.intentProvider].
	 *
	 * If the bind starts, a timer moves on to the next intent in case no connection is made within the bind timeout.
	 * If no intent is left and no component is connected, the [delegate] is told about the failure.
	 * @param delegate A destination for connections and connection failures.
	 */
	private fun bindToService( delegate : ConnectionFactory< C > ){
		// Get the next intent on the list
		val intent = intentQueue.peekIntent()
		// If an intent was available, use it; otherwise, queue a failure
		if( intent != null ){
			log.logVerboseSame( Log.INFO ){ log.recordOf( "__946093f04a350f11b7720084cbd0bce7f3e5669157225b4b8d8341d44094a0a8__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s", intent, this@ServiceBinder ) }
			try {
				// Set the intent signal BEFORE the binding is complete, to allow for late checks concerning binder intent
				bindingSignal.record( intent )
				// Do the binding
				intent.putExtra( Intent.EXTRA_REFERRER_NAME, "android-app://${options.application2.packageName}" )
				// A held Connection is reused; one left by a bind that threw is dropped in the catch
				// below, so a new bind reports to the delegate passed here.
				val binding = connection ?: Connection( delegate )
				connection = binding
				// bindService returning true only means the bind was started; the connection
				// arrives later through onServiceConnected, and the timer below covers the case
				// where it never does.
				if( options.application2.bindService( intent, binding, bindFlags() ) ){
					// Set the bound signal AFTER the binding is complete, to allow for deferred checks concerning binding life
					boundSignal.record( intent )
					log.logVerboseSame( Log.INFO ){
						log.recordOf( "__532368e431d95e148f479396b2835197__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s", this@ServiceBinder, intent )
					} //end logVerboseSame
					// Watch this binding in the background until the bind timeout has passed
					Handler( Looper.getMainLooper() ).schedule( options.timeoutMillis, log, options.name ){
						// If this intent is still the bound one...
						if( boundSignal.hasValue( intent ) ){
							// If the connection still isn't established...
							if( !isConnected )
								// ...move on to the next intent
								bindOrLog( delegate, "__884aa55cba20c0a65bcc26431d8d20da115d97344fce94743fb2338c7db620c1__ - ${options.timeoutMillis}" )
						}
					} //end scheduleRunnable
				} //end if binding
				else log.logVerboseFormattedAt( Log.ERROR, "__9c27c13dc4486338aedf4ff2d1027c16d1fb13fe252daf4bef6e4ebb052eb68f__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s", this, intent )
			} catch( exception : SecurityException ){
				// The bind threw before boundSignal was set, so clearing bindingSignal keeps
				// disconnect from unbinding a request that never started.
				bindingSignal.reset()
				connection = null
				log.logVerboseThrowableAt( Log.ERROR, exception, "__9c27c13dc4486338aedf4ff2d1027c16d1fb13fe252daf4bef6e4ebb052eb68f__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s", this, intent )
			}
			// A bind that returned false or threw leaves boundSignal unset, so the next queued
			// intent is tried at once; each retry drops one intent, so the recursion ends when the
			// queue is empty.
			if( boundSignal.isNotOccurred ) bindOrLog( delegate )
		} //end if
		else if( intentQueue.connectedComponent == null ){
			val queuedCount = intentQueue.queuedCount
			log.logVerboseFormattedAt( Log.WARN, "__9c27c13dc4486338aedf4ff2d1027c166a1821fa2562f6b496a92d57bb12d47c__%s__1c004d06630578e7349964ccccdcfdba__%s", if( queuedCount == 0 ) "__b2587e82032b278654d597f1ad31b190__" else "__27903449ccafb4d60ce341e10916b04e609cd6e8e7de4fc94e34201e7e2fc49a__: $queuedCount", this )
			// Tell the delegate, in order for cleanup to happen
			runInBackground{
				// There is neither a component nor a connection to report
				delegate.failureFor( null, null, describeReason( "__b2364155cd9ad0b1cc58550c0ef2959a939120bbc5bdb8dd360bdcd694efb0ab__" ) )
			} //end runInBackground
		} //end else
	} //end fun bindToService

	/**
	 * Lowers the first letter of the [reason], unless it starts with two capital letters.
	 * @param reason The text to normalize, or `null`.
	 * @return The text, lowercase as necessary, or `null`.
	 */
	fun normalizeReason( reason : String? ) : String? =
		reason?.let { if( !Regex( "^[A-Z][A-Z]" ).containsMatchIn( it ) && it.isNotEmpty() ) "${it[ 0 ].lowercase( Locale.ROOT )}${it.substring( 1 )}" else it }

	/**
	 * Indicates whether the [connection] is present and running.
	 * @return `true` if the [connection] is present and running; `false` otherwise.
	 * @see [isDisconnected]
	 */
	val isConnected : Boolean get() = ( connection?.connected == true )

	/**
	 * Indicates whether the [connection] is absent or not running.
	 * @return `true` if the [connection] is absent or not running; `false` otherwise.
	 * @see [isConnected]
	 */
	val isDisconnected : Boolean get() = !isConnected

	/** The number of intents that were queued by the last intent request. */
	val queuedCount : Int get() = intentQueue.queuedCount

	/**
	 * Returns the connection, if it is still available.
	 * @return A [C] instance representing the connection, or `null`.
	 * @see [isConnected]
	 */
	fun currentConnection() : C? = connection?.connection

	override fun toString() : String =
		toStringObject( null, arrayOf< Any? >( intentQueue, isConnected, isDisconnected ) )

	/**
	 * Receives the [Context.bindService] callbacks and delivers connections and failures to the [delegate].
	 *
	 * @param delegate A destination for connections and failures.
	 * @property connection The connection, which implements the [C] interface.
	 * @property connected Indicates whether the connection was set later than the death signal; see [TimePoint.compareTo].
	 * @property connectedTime The time of the connection, if [connected].
	 */
	inner class Connection( val delegate : ConnectionFactory< C > ) : ServiceConnection, Named, IBinder.DeathRecipient {

		// Properties
		override val name : String = lowerName
		private val connectionSignal = MutableTimePoint< C >()
		private val nameSignal = MutableTimePoint< ComponentName >()
		private val deathSignal = MutableTimePoint< ComponentName >()
		val connection : C? get() = connectionSignal.value
		// Alive only while the connection was recorded later than any death; after unlinkDeath
		// resets both signals, neither has occurred and the comparison decides the result.
		val connected get() = connectionSignal > deathSignal // If the connection time is later than death, it's alive
		val connectedTime : Long? get() = if( connected ) connectionSignal.time else null

		/** Handles all failures. */
		fun handleFailure( componentName : ComponentName?, reason : String ){
			val why = describeReason( reason, prefix = false )
			// Ensure unique cause of death
			if( deathSignal.tryRecord( componentName ) ) {
				ThreadPool.withThreadName( options.name, Thread.currentThread().name ){
					try {
						val elapsed = deathSignal.elapsedSince( boundSignal ) ?: "?"
						log.logVerboseFormattedAt( Log.WARN, "%s %s__b9c677cec032561de6205103abf716b43f28c93727f03e3c68bd84049f0301ba__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s", why, elapsed, componentName, this@Connection )
						delegate.failureFor( componentName, connection, why )
					} catch( exception : Exception ){
						log.logVerboseThrowableAt( Log.WARN, exception, "%s__3fb15b93b3c7793dce10601843738d113ba7a97dde37fff79b716c2dd9a0fc25__", why )
					} finally {
						// Only disconnect when the failure concerns the intent being bound
						val intentComponentName = bindingSignal.value?.component
						// A failure from a component other than the one being bound leaves the
						// current binding in place; a null intent component means the intent is
						// not tied to one, so any failure disconnects.
						if( intentComponentName == null || intentComponentName == componentName ) disconnectWithMessage( why )
					} //end finally
				} //end runNamed
			} else {
				log.logVerboseSame( Log.VERBOSE ){ log.recordOf( "%s__a01b031707b267701b258b894b38ad2a6a7dff75f0866c8a89c79cb3f54a7833__%s__1c004d06630578e7349964ccccdcfdba__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s", why, deathSignal, componentName, this@Connection ) }
			} //end else
		} //end fun handleFailure

		/**
		 * Removes the death recipient if the [connection] has a binder, and resets all signals.
		 */
		fun unlinkDeath(){
			// If the binder is going to try to call a link-to-death target, this is what will break it
			val removed = try { connection?.binder?.unlinkToDeath( this@Connection, 0 ) == true } catch( ignored : Exception ){ false }
			if( removed ) log.logVerboseSame( Log.VERBOSE ){ log.recordOf( "__a8b97faf623fc95fb5fead4538afd224cf9bac62019336f3272167c8144d96ca__%s", this@Connection ) }
			// To be sure that no further use of the connection happens, it is annulled
			connectionSignal.reset()
			nameSignal.reset()
			deathSignal.reset()
		} //end fun unlinkDeath

		/**
		 * Responds to a binder death by disconnecting.
		 * @see [handleFailure]
		 */
		override fun binderDied(){
			handleFailure( connection?.component2, "__54a000e834406f4b754be8f5923237b2032f88833333ef68e1b6b84dacc2a6f7__" )
		} //end fun binderDied

		/**
		 * Returns `true` if [connected], and the [connection] is present and running.
		 * @return `true` if [connected], and the [connection] is present and running; `false` otherwise.
		 * @see [isConnected]
		 */
		fun isConnectionAlive() : Boolean = ( connected && connection?.connected == true )

		/**
		 * Calls the [handleFailure] method when the binding has died.
		 * @param componentName The [ComponentName] from the connection, or `null`.
		 * @see [handleFailure]
		 */
		override fun onBindingDied( componentName : ComponentName? ){
			handleFailure( componentName, "__016e6c7957014bf180fb792d6ed5008e01518ac101d197a11d607a27849ee86a__" )
		} //end fun onBindingDied

		/**
		 * Calls the [handleFailure] method when the service returned no [IBinder].
		 * @param componentName The [ComponentName] from the connection, or `null`.
		 * @see [handleFailure]
		 */
		override fun onNullBinding( componentName : ComponentName? ){
			handleFailure( componentName, "__9e38deb5c7746a846e24f78beb7ee5f5a4c47fad1208ac104dcf973785244bc4__" )
		} //end fun onNullBinding

		/**
		 * Calls the [ConnectionFactory.connect] method with the supplied [ComponentName] and [IBinder], and links to the
		 * binder's death.
		 * @param componentName The [ComponentName] from the connection.
		 * @param service The [IBinder] from the connection.
		 */
		override fun onServiceConnected( componentName : ComponentName, service : IBinder ){
			try {
				// Records the wrapped connection first, so the death link below has something to
				// compare the death time with; a null result from the delegate also counts as
				// recorded.
				connectionSignal.record( delegate.connect( componentName, service ) ) // Attempt to use the binder
				val elapsed = connectionSignal.elapsedSince( boundSignal )
				log.logVerboseSame( Log.INFO ){ log.recordOf( "__47ed3d877b0e9b78f6ff47471b68c9bb05773c6039b8f3dd29e5d5a660d6e9e5__%d__95ad02cbafdce71616abb5239a5023e8__%s__1c004d06630578e7349964ccccdcfdba__%s", elapsed, if( isConnectionAlive() ) "" else "__e15528e470079af685a9594d4494ae38__", this@Connection ) }
				// If the service is already dead, linkToDeath throws RemoteException and the catch
				// turns it into a failure.
				service.linkToDeath( this, 0 ) // Set the death callback
				log.logVerboseSame( Log.VERBOSE ){ log.recordOf( "__12bb6de9707365a5044fb2f3b1d33050__%s", this@Connection ) }
			} catch( exception : Exception ){
				log.logVerboseThrowableAt( Log.ERROR, exception, "__47ed3d877b0e9b78f6ff47471b68c9bb2dfdd98c7f9033c42da354aecd4af0c24eff42d74afd58326619df0f4658c4d83b40288bb512616e468b52c8905f7e1c__" )
				// Any exception while wrapping or linking counts as a failure of this component,
				// going through the same one-time path as a death.
				handleFailure( componentName, "__61124ee522cfdd1a3601b68a54829af6ce3f5bf4f493a56c2191365d9d485e21__" )
			}
		} //end fun onServiceConnected

		/**
		 * Records the [ComponentName] and calls the [handleFailure] method.
		 *
		 * Called when Android reports that the connection to the service was lost.
		 * @param componentName The [ComponentName] from the connection.
		 * @see [handleFailure]
		 */
		override fun onServiceDisconnected( componentName : ComponentName ){
			// Records which component was lost before the failure is handled.
			nameSignal.record( componentName )
			handleFailure( componentName, "__9faf8ba41a273dc8c50384cb24635be074e3e70b958fcb72ac53ad9c724afe33__" )
		} //end fun onServiceDisconnected

		/**
		 * Formats this [Connection] for the human.
		 * @return A [String] representation of this [Connection].
		 */
		override fun toString() : String {
			return( toStringObject( null, arrayOf< Any? >( connectionSignal.value, connected, isConnectionAlive() ), deathSignal.hasOccurred() ) )
		} //end fun toString
	} //end inner class Connection

	/** The [ServiceBindRequest.intentProvider]-driven intent queue for the [bindToService] operation. */
	inner class IntentQueue {

		/** The [ComponentName] of the connected service, if any. */
		var connectedComponent : ComponentName? = null
			get() = synchronized( this ){ field }
			private set
		/** The component that later intent lists are restricted to, if any. */
		var boundComponent : ComponentName? = null
			get() = synchronized( this ){ field }
			private set
		/** The number of intents that were queued by the last intent request. */
		var queuedCount = 0
			get() = synchronized( this ){ field }
			private set
		/** The private collection of [Intent] availables for binding. */
		private val intents = LinkedList< Intent >()

		/**
		 * Associates an already-connected [connection] with this queue.
		 * @param connection The [connection] thing to keep.
		 * @param lock If `true`, the component is only taken when none has been recorded yet, and later intent lists are restricted to it.
		 * @see [Connection.handleFailure]
		 */
		fun holdConnection( connection : ServiceBinding, lock : Boolean = true ){
			synchronized( this ){
				// Only do this if the connection is truly running
				if( connection.connected ){
					val component = connection.component2
					if( lock ){
						// With lock, the component is taken only if neither field is set yet; a
						// later call keeps the first component.
						if( this.connectedComponent == null && boundComponent == null ){
							this.connectedComponent = component
							boundComponent = component
							// Refills the queue using the first queued intent as the argument to
							// intentProvider, so the restriction to the new component applies to
							// the list just set up.
							queueFromArg( intents.peekFirst() )
							log.logVerboseSame( Log.INFO ){ log.recordOf( "__25903850d662b848a60da4d9a117a2d200b76fe56d9f80b014b43bd15414b376ab4c145a71b1ea4daa7f46088293ed3b__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s", connection, this@ServiceBinder ) }
							return
						}
					} else if( this.connectedComponent == null ){
						this.connectedComponent = component
						queueFromArg( intents.peekFirst() )
						log.logVerboseSame( Log.INFO ){ log.recordOf( "__25903850d662b848a60da4d9a117a2d23a6c7339b9d9431aebb641f4094eca72__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s", connection, this@ServiceBinder ) }
					}
				}
			}
		} //end fun holdConnection

		/** Peeks at the first [Intent] in the queue, if any; does not entail a bind. */
		fun peekIntent() : Intent? = synchronized( this ){ intents.peekFirst() }

		/**
		 * Replaces the queue with the intents that the [ServiceBindRequest.intentProvider] returns for the [arg].
		 * @param arg The argument that is expected to cause a list of intents to be queued for service binding.
		 */
		fun queueFromArg( arg : Any? ){
			setIntents( options.resolve( arg ) )
		} //end fun queueFromArg

		/**
		 * Replaces the queue with the supplied intents.
		 * @param newIntents The list of new available intents to enqueue.
		 */
		fun setIntents( newIntents : List< Intent > ){
			synchronized( this ){
				intents.clear()
				// If the binding component was preset, use only its intents
				intents.addAll( boundComponent?.let { boundComponent -> newIntents.filterTo( ArrayList() ){ it.component == boundComponent } } ?: newIntents )
				queuedCount = intents.size
			}
		} //end fun setIntents

		/**
		 * Drops the next available intent off of the list, if and only if [connectedComponent] is `null`.
		 * @return `true` if an intent was found and dropped successfully; `false` otherwise.
		 */
		fun dropIntent() : Boolean {
			synchronized( this ) {
				// Once a component is connected, the queue stays on it; dropping is refused and
				// bindOrLog only logs instead of moving on.
				if( connectedComponent == null && intents.isNotEmpty() ) {
					intents.removeFirst()
					return true
				}
			}
			return false
		} //end fun dropIntent

		/**
		 * Describes this queue, especially the first item, which tends to be of most interest.
		 * @return A human-friendly representation of this instance.
		 */
		override fun toString() : String =
			boundComponent?.let( options::packageNameOf ) ?:
			intents.peekFirst()?.let { options.toString( it ) } ?:
			if( queuedCount == 0 ) "none" else "depleted"
	} //end inner class IntentQueue

	/**
	 * Creates [ServiceBinder] instances.
	 */
	companion object Factory {

		/**
		 * Creates a [ServiceBinder] for use with a specific [RemoteIntentResolver].
		 * @param resolver The [RemoteIntentResolver].
		 * @param delegate A destination for connections and connection failures.
		 * @return A new [ServiceBinder] instance based on the supplied [resolver].
		 * @param bindTimeout The number of milliseconds to wait for a connection, before moving on to the next intent.
		 * @param connectFlags Flags added to the bind flags.
		 */
		fun < C : ServiceBinding > createForResolver( resolver : RemoteIntentResolver< Service >, delegate : ConnectionFactory< C >, bindTimeout : Long = 5000L, connectFlags : Int = 0 ) : ServiceBinder< C > =
			ServiceBinder( ServiceBindRequest.fromResolver( resolver.options, resolver, bindTimeout, connectFlags ), delegate )

		/**
		 * Creates a [ServiceBinder] for use with a specific [Intent].
		 * @param options A destination for all kinds of [Options].
		 * @param intent The [Intent] to use for linking.
		 * @param delegate A destination for connections and connection failures.
		 * @return A new [ServiceBinder] instance based on the supplied [intent].
		 * @param bindTimeout The number of milliseconds to wait for a connection, before moving on to the next intent.
		 * @param connectFlags Flags added to the bind flags.
		 */
		fun< C : ServiceBinding > createForIntent( options : Options, intent : Intent, delegate : ConnectionFactory< C >, bindTimeout : Long = 5000L, connectFlags : Int = 0 ) : ServiceBinder< C > =
			ServiceBinder( ServiceBindRequest.fromIntent( options, intent, bindTimeout, connectFlags ), delegate )

		/**
		 * Creates a [ServiceBinder] for use with a specific list of viable [Intent] instances.
		 * @param options A destination for all kinds of [Options].
		 * @param intents The [List] of viable [Intent] instances.
		 * @param delegate A destination for connections and connection failures.
		 * @return A new [ServiceBinder] instance based on the supplied [intents].
		 * @param bindTimeout The number of milliseconds to wait for a connection, before moving on to the next intent.
		 * @param connectFlags Flags added to the bind flags.
		 */
		fun< C : ServiceBinding > createForIntents( options : Options, intents : List< Intent >, delegate : ConnectionFactory< C >, bindTimeout : Long = 5000L, connectFlags : Int = 0 ) : ServiceBinder< C > =
			ServiceBinder( ServiceBindRequest.fromIntents( options, intents, bindTimeout, connectFlags ), delegate )

	} //end companion object Factory

} //end class ServiceBinder

/**
 * Passes connections and failures on to the [binder]'s delegate and reports them to a callback.
 *
 * @param callback A destination for remote names, connections, and exceptions; dropped after the first failure.
 * @property binder The [ServiceBinder] whose delegate creates the connections.
 */
class CallbackConnectionFactory< C : ServiceBinding >(
	private var callback: (( remoteName : ComponentName?, connection : C?, exception : Exception? ) -> Unit)?,
	private val binder: ServiceBinder< C >,
) : ConnectionFactory< C > {

	/**
	 * Asks the [binder]'s delegate for an exception describing the failure, or creates one, and reports it to the callback.
	 * @param remoteName The component name of the service, or `null`.
	 * @param connection The connection, or `null`.
	 * @param reason The reason for the non-successful connection.
	 * @return The exception describing the failure.
	 */
	override fun failureFor( remoteName : ComponentName?, connection : C?, reason : String ) : Exception? {
		val fail = binder.describeReason( reason )
		// Delegate to the 'parent' connection factory for additional information
		val exception = ( binder.delegate.failureFor( remoteName, connection, fail ) ?: if( connection == null ) IllegalStateException( fail ) else RemoteException( fail ) )
		notifyCallback( remoteName, connection, exception )
		return( exception )
	} //end fun failureFor

	/**
	 * Lets the [binder]'s delegate wrap the [service] and reports the result to the callback.
	 * @param remoteName The [ComponentName] of the service that provided the binding.
	 * @param service The [IBinder] that will be wrapped into [C].
	 */
	override fun connect( remoteName : ComponentName, service : IBinder ) : C? {
		// Call the delegate to wrap the binder, which will be used for further calls
		val delegate = binder.delegate
		// A null from the delegate is still passed on to the callback with no exception, so the
		// callback stays registered.
		val connection : C? = delegate.connect( remoteName, service )
		notifyCallback( remoteName, connection, null )
		return( connection )
	} //end fun connect

	/**
	 * Adds a callback that hears the same reports as the present one from now on.
	 * @param next A destination for remote names, connections, and exceptions.
	 */
	fun addCallback( next : ( remoteName : ComponentName?, connection : C?, exception : Exception? ) -> Unit ){
		val first = callback
		callback = if( first == null ) next else { remoteName, connection, exception -> first( remoteName, connection, exception ); next( remoteName, connection, exception ) }
	} //end fun addCallback

	/**
	 * Reports to the callback, if still present; a failure removes it.
	 * @param remoteName The [ComponentName] of the remote connection, or `null`.
	 * @param connection The [C] instance, or `null`.
	 * @param exception The exception, or `null`.
	 */
	fun notifyCallback( remoteName : ComponentName?, connection : C?, exception : Exception? )
	{
		callback?.let {
			it.invoke( remoteName, connection, exception )
			// After the first failure the callback is cleared, so each caller hears of at most one
			// failure.
			if( exception != null ) callback = null
		}
	} //end fun notifyCallback

} //end class CallbackConnectionFactory
