/*
 * Writes log entries to a file under the app's no-backup directory, one JSON object per line, on a
 * dedicated writer thread. log() runs on the caller's thread: it merges extras, queues a LogEntry
 * and wakes the writer once a threshold is met. The writer thread is started in init; it first
 * deletes stale files, then drains the queue through writeNext, flushing in batches and waiting on
 * flushCondition whenever the queue is empty. writerThread acts as the shared on-off switch:
 * stop() clears it, joins the thread and drains what is left, and log() drops entries whenever the
 * thread is not alive. Subclasses can add fields through transformValues and writeValues.
 */
package app.logging.file

import android.app.Application
import app.log2.ExtrasProvider
import app.log2.LogOptions2
import app.log2.LogScope
import app.log2.Logger2
import app.log2.toLevelable
import java.io.BufferedWriter
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.FilenameFilter
import java.io.Flushable
import java.io.OutputStreamWriter
import java.util.Date
import java.util.Deque
import java.util.LinkedHashMap
import java.util.TimeZone
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.abs
import kotlin.text.Charsets

open class FileLogger(
	private val application: Application,
	options: LogOptions2
) : Logger2, Flushable, Closeable {
	/**
	 * Any calling thread adds to this queue and only writeNext removes from it, so it has to be a
	 * concurrent deque.
	 */
	private val queue: Deque<LogEntry> = ConcurrentLinkedDeque<LogEntry>()
	/**
	 * Counts lines written since the last flush and is reset after each flush.
	 */
	private var writeCount: Int = 0
	/**
	 * Taken from FileLogOptions when such options are given; otherwise it stays null until
	 * setVersion supplies one.
	 */
	private var version: String? = (options as? FileLogOptions)?.version
	val config: FileLogOptions = if (options is FileLogOptions) options else FileLogOptions(
		options = options
	)
	private val lock = ReentrantLock()
	private val flushCondition = lock.newCondition()

	val logDir: File
	val filePrefix: String
	val fileName: String
	private var writer: BufferedWriter? = null
	@Volatile
	private var writerThread: Thread? = null
	private val filePath: String

	/**
	 * If opening the file or starting the thread throws, filePath becomes "-" and no writer thread
	 * is alive, so log() ignores every entry.
	 */
	init {
		val folder = config.dir
		if (folder != null) {
			logDir = folder
		} else {
			logDir = File(getFolderPath(this@FileLogger.application, null))
		}
		if (!logDir.exists()) {
			logDir.mkdirs()
		}
		filePrefix = createFilePrefix(this@FileLogger.application, this@FileLogger.config.filename)
		fileName = createFileName(this@FileLogger.application, this@FileLogger.config.filename)
		val logFile = File(this@FileLogger.logDir, this@FileLogger.fileName)
		// writer and writerThread are assigned before start because writeLoop reads both as soon
		// as it begins.
		filePath = runCatching {
			val writer = BufferedWriter(
				OutputStreamWriter(
					FileOutputStream(logFile, this@FileLogger.config.append),
					Charsets.UTF_8
				),
				8192
			)
			this@FileLogger.writer = writer
			val thread = Thread(
				{ this@FileLogger.writeLoop() },
				"file-delegate:${this@FileLogger.config.filename ?: "trace"}"
			)
			writerThread = thread
			thread.start()
			logFile.absolutePath
		}.getOrDefault("-")
	}


	/**
	 * Lets subclasses change the extras before the entry is queued; by default the merged extras
	 * are returned unchanged, and they may be null.
	 */
	open fun transformValues(
		scope: LogScope,
		tag: app.log2.LogEntry,
		message: String?,
		throwable: Throwable?,
		values: MutableMap<String, Any?>?,
		args: Array<out Any?>?
	): Map<String, Any?>? = values

	override val options: LogOptions2 get() {
		return config
	}

	override fun log(
		scope: LogScope,
		tag: app.log2.LogEntry,
		message: String?,
		throwable: Throwable?,
		vararg args: Any?
	) {
		// Entries are dropped once stop() has cleared writerThread, or when the thread never
		// started.
		if (writerThread?.isAlive != true) {
			return
		}
		var extras: MutableMap<String, Any?>? = null
		// Extras from every ExtrasProvider argument are merged in argument order, so a later
		// provider overwrites an earlier one's keys; a provider that throws or returns nothing
		// adds nothing.
		for (arg in args) {
			if (arg is ExtrasProvider) {
				val provided = runCatching { arg.getExtras(scope, tag) }.getOrNull()
				if (!provided.isNullOrEmpty()) {
					if (extras == null) {
						extras = LinkedHashMap(4)
					}
					extras.putAll(provided)
				}
			}
		}
		queue.offerLast(
			LogEntry(
				scope = scope,
				tag = tag.parent ?: tag,
				message = message,
				throwable = throwable,
				args = args,
				values = transformValues(
					scope = scope,
					tag = tag,
					message = message,
					throwable = throwable,
					values = extras,
					args = args,
				)
			)
		)
		// The writer is woken at once when the entry's pid equals config.levels.min or the queue
		// holds at least dequeueSize entries; otherwise the entry waits for the next wake-up or
		// the 30-second timeout.
		if ((tag.pid == this.config.levels.min) || (queue.size >= this.config.dequeueSize)) {
			signalWriter()
		}
	}

	/**
	 * Lazy, so the text is built once, on first use, after init has set filePath.
	 */
	val description: String by lazy {
		"FileLogDelegate[${options.toLevelable().name}; $filePath]"
	}

	// Deletes log files with this logger's prefix last modified before the given time;
	// returns (files found, files deleted), or -1 as the first value on failure.
	private fun deleteStaleFiles(before: Long): Pair<Int, Int> {
		val targetPrefix = createFilePrefix(this@FileLogger.application, this@FileLogger.config.filename)
		val stale = runCatching {
			// Only files that start with this logger's prefix are considered, so logs written
			// under other filenames in the same folder are kept.
			this@FileLogger.logDir.listFiles(FilenameFilter { dir, name -> isStaleLogFile(targetPrefix, before, dir, name) })
		}.getOrElse { return Pair(-1, 0) }
		val found = stale ?: return Pair(first = 0, second = 0)
		var deleted = 0
		runCatching {
			for (file in found) {
				if (file.delete()) {
					deleted++
				}
			}
		}.onFailure { return Pair(-1, deleted) }
		return Pair(first = found.count(), second = deleted)
	}

	/**
	 * Does nothing once the writer thread has ended; the lock is taken because Condition.signal
	 * must be called while holding it.
	 */
	private fun signalWriter() {
		if (writerThread?.isAlive != true) {
			return
		}
		lock.withLock {
			flushCondition.signal()
		}
	}

	private fun stop(dequeue: Boolean) {
		// Clearing the thread ends writeLoop and makes log() drop new entries, before the rest of
		// the queue is drained here on the caller's thread once the writer thread has ended.
		val thread = writerThread
		writerThread = null
		lock.withLock {
			flushCondition.signal()
		}
		// The join is skipped when stop runs on the writer thread itself, because that thread
		// would otherwise wait on itself forever.
		if (thread != null && thread !== Thread.currentThread()) {
			runCatching { thread.join() }
		}
		if (dequeue) {
			// writeNext returns true only when the queue is empty, so this loop writes every
			// remaining entry before the file is closed.
			while(!writeNext()) {}
		}
		runCatching {
			writer?.close()
		}
		writer = null
	}

	override fun close() {
		stop(dequeue = true)
	}

	override fun flush() {
		signalWriter()
	}

	override fun toString(): String = description

	// Writes the next queued entry; returns true when the queue was empty.
	private fun writeNext(): Boolean {
		val item = queue.pollFirst() ?: return true
		// A write failure is swallowed, so that entry is lost but the loop keeps running and the
		// tag is still recycled below.
		runCatching {
			val writer = writer ?: return@runCatching
			// With noFormatting, each line is just the message text, with no JSON wrapping and no
			// escaping.
			if (config.noFormatting) {
				writer.write(item.message)
				writer.write("\n")
			} else {
				// Otherwise the line is one JSON object with fields in this order: sequence,
				// optional version, deviceTime, localTime, deviceTimeZone, optional
				// synchronizedTime, root, tag and thread when config.threaded is set, level,
				// message, and then a values object.
				val ltag = item.tag
				val date = Date(ltag.nanos)
				writer.write("{\"sequence\":")
				writer.write(ltag.level.toString())
				version?.let {
					writer.write(",\"version\":")
					this@FileLogger.writeString(writer, it)
				}
				writer.write(",\"deviceTime\":\"")
				writer.write(
					formatTime(
						time = ltag.nanos
					)
				)
				writer.write("\",\"localTime\":\"")
				writer.write(date.toString())
				writer.write("\",\"deviceTimeZone\":")
				this@FileLogger.writeString(writer, TimeZone.getDefault().id)
				writer.write(",")
				ltag.timestamp?.let {
					writer.write("\"synchronizedTime\":\"")
					writer.write(
						formatTime(
							time = it
						)
					)
					writer.write("\",")
				}
				writer.write("\"root\":\"")
				writer.write(ltag.root)
				writer.write("\",")
				if (config.threaded) {
					writer.write("\"tag\":\"")
					writer.write(ltag.tag)
					writer.write("\",\"thread\":\"")
					writer.write(ltag.thread)
					writer.write("\",")
				}
				writer.write("\"level\":\"")
				writer.write(config.levels.formatLevel(ltag.pid).toString())
				writer.write("\"")
				val msg = item.message.orEmpty()
				val throwable = item.throwable
				// A message that starts with '{' and ends with '}' is taken as JSON: "message" is
				// written as "", and the text itself becomes values.message, unescaped.
				val jsonValues = isJsonObject(msg)
				writer.write(",\"message\":")
				if (jsonValues) {
					writer.write("\"\"")
				} else {
					this@FileLogger.writeString(writer, msg)
				}
				writer.write(",\"values\":{")
				if (jsonValues) {
					writer.write("\"message\":")
					writer.write(msg)
				}
				// didWrite tells each later writer whether its field needs a leading comma, which
				// keeps the values object valid whichever parts are present.
				var didWrite = jsonValues
				if (throwable != null) {
					this@FileLogger.writeThrowable(writer, throwable, didWrite)
					didWrite = true
				}
				this@FileLogger.writeValues(
					writer = writer,
					append = didWrite,
					scope = item.scope,
					tag = ltag,
					message = msg,
					throwable = throwable,
					args = item.args,
					values = item.values,
				)
				writer.write("}}\n")
			}
			(++writeCount).also {
				if (it >= this@FileLogger.config.flushEvery) {
					runCatching { writer.flush() }
					writeCount = 0
				}
			}
		}
		// gives back the reference that tag.parent took when the entry was queued
		(item.tag as? app.log.PooledLogRecord)?.recycleIfUnused()
		return false
	}

	private fun writeLoop() {
		val thread = writerThread
		// writerThread was assigned in init before start, so it is not null here.
		thread!!.priority = Thread.MAX_PRIORITY
		// Runs once per thread start and deletes files last modified more than maxAge before now;
		// abs makes a negative maxAge act like a positive one.
		deleteStaleFiles(System.currentTimeMillis() - abs(config.maxAge))
		while (writerThread != null) {
			// After a successful write the loop goes straight on to the next entry; only an empty
			// queue leads to a flush and a wait.
			if (writeNext()) {
				if (writeCount > 0) {
					runCatching { writer?.flush() }
				}
				writeCount = 0
				lock.withLock {
					// The wait ends on signalWriter, on stop, or after 30 seconds. writerThread is
					// checked again under the lock, so a stop() that has already cleared it and
					// signalled does not leave this thread waiting out the full timeout.
					runCatching { if (writerThread != null) flushCondition.await(30L, TimeUnit.SECONDS) }
				}
			}
		}
	}

	protected fun writeString(
		writer: BufferedWriter,
		value: String,
		max: Int? = null,
	) {
		// i marks the start of the pending run of characters that need no escape and j scans
		// ahead, so runs go out in one call and only escaped characters are replaced: for a"b this
		// writes a, then \", then b. When max is given, only the first max characters are written.
		writer.write("\"")
		val length = max ?: value.length
		var i = 0
		var j = 0
		while (j < length) {
			val s = when (val ch = value[j]) {
				in '\u0000'..'\u007f' -> JsonFormat.escapes[ch.code]
				'\u2028' -> "\\u2028"
				'\u2029' -> "\\u2029"
				else -> null
			}
			if (s == null) {
				j++
			} else {
				if (i < j) {
					writer.write(value, i, j - i)
				}
				i = j + 1
				writer.write(s)
				j = i
			}
		}
		if (i < length) {
			writer.write(value, i, length - i)
		}
		writer.write("\"")
	}

	/**
	 * Writes the exception as an object named "exception", or "cause" when nested, holding its
	 * type, an optional escaped message and the trace. Each cause is written recursively inside
	 * its parent, so a chain of two gives exception{..., cause{...}}.
	 */
	private fun writeThrowable(
		writer: BufferedWriter,
		throwable: Throwable,
		append: Boolean,
		tag: String = "exception",
	) {
		if (append) {
			writer.write(",")
		}
		writer.write("\"")
		writer.write(tag)
		writer.write("\":{\"type\":\"")
		writer.write(throwable::class.java.name)
		writer.write("\"")
		throwable.message?.let { message ->
			writer.write(",\"message\":")
			writeString(writer, message)
		}
		writer.write(",\"trace\":[")
		throwable.stackTrace.forEachIndexed { index, element ->
			if (index > 0) {
				writer.write(",")
			}
			writer.write("\"")
			writer.write(element.toString())
			writer.write("\"")
		}
		writer.write("]")
		throwable.cause?.let {
			this@FileLogger.writeThrowable(writer, it, true, "cause")
		}
		writer.write("}")
	}

	/**
	 * Returns whether a field was written, so the result can be passed as append for the next
	 * field; a null value writes nothing.
	 */
	private fun writeField(
		writer: BufferedWriter,
		name: String,
		value: Any?,
		append: Boolean = true
	): Boolean {
		if (value != null) {
			if (append) {
				writer.write(",\"")
			} else {
				writer.write("\"")
			}
			writer.write(name)
			writer.write("\":")
			// Numbers, booleans and strings that look like JSON objects are written as they are;
			// anything else is written as the escaped text of its toString().
			if (value is Number || value is Boolean || isJsonObject(value)) {
				writer.write(value.toString())
			} else {
				writeString(writer = writer, value = value.toString())
			}
			return true
		} else {
			return false
		}
	}

	/**
	 * Writes each non-null entry of values as a field of the values object and can be overridden
	 * by subclasses. append says whether a field already comes before it, and the return value
	 * says whether any field has been written so far.
	 */
	open fun writeValues(
		writer: BufferedWriter,
		append: Boolean,
		scope: LogScope,
		tag: app.log2.LogEntry,
		message: String?,
		throwable: Throwable?,
		args: Array<out Any?>?,
		values: Map<String, Any?>?,
	): Boolean {
		var wrote = append
		values?.forEach { (name: String, value: Any?) ->
			if (value != null) {
				if (wrote) {
					writer.write(",\"")
				} else {
					writer.write("\"")
				}
				writer.write(name)
				writer.write("\":")
				if (value is Number || value is Boolean || isJsonObject(value)) {
					writer.write(value.toString())
				} else {
					writeString(writer = writer, value = value.toString())
				}
				wrote = true
			}
		}
		return wrote
	}

	/**
	 * Only the first and last characters are checked: "{}" and "{x}" count as JSON, while "{"
	 * alone, an empty string and any value that is not a CharSequence do not.
	 */
	protected fun isJsonObject(value: Any?): Boolean {
		val chars = value as? CharSequence ?: return false
		if (chars.isNotEmpty()) {
			val first = chars[0]
			val last = chars[chars.length - 1]
			if ((first == '{') && (last == '}')) {
				return true
			}
		}
		return false
	}

	fun getVersion(): String? = version

	/**
	 * The version can be set only once, and not at all when the options already supplied one; any
	 * later call throws IllegalStateException.
	 */
	fun setVersion(version: String) {
		if (this.version != null) {
			throw IllegalStateException()
		}
		this.version = version
	}

	private fun runSafely(block: () -> Unit) {
		runCatching { block.invoke() }
	}

	companion object {
		fun formatTime(time: Long): String {
			return JsonFormat.timestampFormat.format(
				Date(time)
			)
		}
		/**
		 * With no folder given, logs go to a trace folder under the app's no-backup files
		 * directory.
		 */
		fun getFolderPath(application: Application, folder: String? = null): String = (
			"${application.noBackupFilesDir}/${((folder ?: "trace"))}"
		)
		/**
		 * The name is the prefix, then the current UTC day as yyyy-MM-dd, then .log, so a logger
		 * created on a new day opens a new file, while one created later the same day reuses that
		 * day's file (appending when config.append is set).
		 */
		fun createFileName(application: Application, filename: String?): String {
			return "${createFilePrefix(application, filename)}${
				JsonFormat.dateFormat.format(Date(System.currentTimeMillis()))
			}.log"
		}
		/**
		 * Dots in the package name become underscores, so package a.b with no filename gives the
		 * prefix a_b_trace_.
		 */
		fun createFilePrefix(application: Application, filename: String?): String =
			"${application.packageName.replace(".", "_")}_${((filename ?: "trace"))}_"
		/**
		 * A file whose lastModified is 0, the value File returns when the time cannot be read, is
		 * never treated as stale.
		 */
		private fun isStaleLogFile(prefix: String, timestamp: Long, dir: File, name: String): Boolean {
			return name.startsWith(prefix) && (
				File(dir, name).lastModified().takeIf { it != 0L }?.let { lastModified ->
					(lastModified < timestamp)
				} ?: false
			)
		}
	}
}
