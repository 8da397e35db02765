/*
 * Sends the client's file logs over the connection in chunks and keeps a progress file so that a
 * later run resumes where the last one stopped. A looping handler thread ticks a minute after
 * creation and then every INTERVAL_MS, calling checkAndOffload when the client was recently
 * updated or active. checkAndOffload needs a connection of protocol version 3 or later, loads the
 * saved cursor and lists the prefixed log files in name order. Control then runs through
 * startOffload, startNextFile, readChunk and sendChunk, whose callback either reads on, resends
 * half a chunk, moves to the next file or ends. Every stop goes through finishOffload, which
 * clears the offload state, closes the cursor and may disconnect.
 */
package app.logging

import android.os.TransactionTooLargeException
import android.util.Log
import app.bundle.ClientConnector
import app.bundle.ProtocolVersions
import app.log.Logger3
import app.logging.HandlerTasks.CHUNK_SIZE
import app.logging.HandlerTasks.INTERVAL_MS
import app.logging.HandlerTasks.PROGRESS_FILE
import app.logging.file.FileLogger
import app.request.Disposable2
import app.request.HandlerFactory2
import app.request.RenbezaClient
import app.timing.ExceptionUtil
import app.timing.ObjectFormatter
import io.renbeza.client.FailureUtil
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

class LogOffloader(
    val client: RenbezaClient,
) : Disposable2 {

    /**
     * Set only by dispose, and it is part of disposed.
     */
    private var stopped: Boolean = false

    /**
     * Cursor last loaded from or written to the progress file; loadProgress uses it instead of
     * reading the file again.
     */
    private var progress: LogFileCursor? = null

    /**
     * True from a successful startNextFile in startOffload until finishOffload, and
     * checkAndOffload does nothing while it is set.
     */
    var offloading: Boolean = false
        private set
    /**
     * Set on each checkAndOffload to whether the connection was up with no current core, and null
     * between offloads; finishOffload disconnects only when it is false.
     */
    private var ackReceived: Boolean? = null

    /**
     * Directory and file prefix come from the FileLogger delegate; without one both are null, so
     * no files are listed and no progress is loaded or saved.
     */
    private val logDirectory: File? by lazy(LazyThreadSafetyMode.NONE) {
        (client.log.delegate[FileLogger::class.java])?.logDir
    }

    private val filePrefix: String? by lazy(LazyThreadSafetyMode.NONE) {
        (client.log.delegate[FileLogger::class.java])?.filePrefix
    }

    private val log: Logger3 by lazy(LazyThreadSafetyMode.NONE) {
        client.log.withDefaultLevel(Int.MIN_VALUE)
    }

    /**
     * Lets only the very first tick fire when sinceLastUpdate is null; it is cleared on that tick
     * whatever the outcome.
     */
    private var firstTick = true
    /**
     * The task returns !disposed, so the repeating ends after disposal; while live it offloads
     * only after recent work, e.g. sinceLastUpdate 120000 is below 600000 and fires.
     */
    private val tickHandler = HandlerTasks.scheduleRepeating(
        HandlerFactory2.createThreadHandler(
            name = "renbeza-log-offload",
            looping = true,
            tempCapacity = 1
        ),
        INTERVAL_MS
    ) { _ ->
        (!disposed).also { if (it) {
            val since = client.clientManager.sinceLastUpdate()
            val sinceActive = client.clientManager.elapsedSinceLast()
            // After the first tick, a null since means the offload fires only when sinceActive is
            // under INTERVAL_MS.
            val doFire = (firstTick && since == null).also { firstTick = false }
            if (doFire || (since != null && since < INTERVAL_MS) || (sinceActive != null && sinceActive < INTERVAL_MS)) {
                checkAndOffload()
            }
        } }
    }

    /**
     * Created from ClientConnector.factory on first use, without synchronization.
     */
    private val offloadSettings by lazy(LazyThreadSafetyMode.NONE) {
        ClientConnector.factory.create(client)
    }

    /**
     * Reads back the three lines saveProgress writes, a file name and two line numbers; a short or
     * non-numeric file gives null and is ignored.
     */
    private fun loadProgress(): LogFileCursor? =
        (progress ?: logDirectory?.let {
            File(it, PROGRESS_FILE).takeIf(File::isFile)?.run {
                try {
                    readLines().let {
                        LogFileCursor(it[0], it[1].toInt(), it[2].toInt())
                    }.also { progress = it }
                }
                catch (e: Exception) {
                    null
                }
            }
        })

    /**
     * Returns a cursor placed at the resume line of the next file, or null when no file is left,
     * saving progress fails, the client is busy or disposed, or the file cannot be opened or read.
     */
    private fun startNextFile(files: MutableList<File>, inProgress: LogFileCursor?): LogFileCursor? {
        if (inProgress != null && inProgress.close()) {
            val clientLog = client.log
            // Only a closed cursor with a positive position is reported.
            if (inProgress.position > 0 && clientLog.isEnabled(Log.DEBUG)) {
                clientLog.logTagged(
                    clientLog.tag,
                    Log.DEBUG,
                    clientLog.createEntry("Log file offloaded: %s = %d -> %s", inProgress.filename, inProgress.position, this)
                )
            }
        }
        val file = files.removeFirstOrNull() ?: return null
        // The saved cursor is kept only for the file it names, so its line numbers resume that
        // file; any other file starts with a fresh cursor.
        val cursor = inProgress?.takeIf { file.name == it.filename } ?: LogFileCursor(file.name)
        // Progress is stored before the file is opened, so a restart resumes at this file even if
        // nothing is sent.
        if (!saveProgress(cursor)) {
            log.withMessage(Log.WARN, "Cannot save progress for file: %s", this)
            return null
        }
        // Checked after saving so the chain stops while transactions or configuration are
        // processing, or after disposal.
        if (isBusy() || disposed) {
            return null
        }
        val reader = try {
            BufferedReader(InputStreamReader(FileInputStream(file)))
        }
        catch (e: Exception) {
            return null
        }
        cursor.setReader(reader)
        // Reading restarts at the beginning of the file, and skipToStartLine then drops the lines
        // that were already offloaded.
        cursor.setPosition(0)
        // A file shorter than its resume line counts as done, and recursion moves to the next
        // file.
        return skipToStartLine(cursor)?.let { ended ->
            if (ended) startNextFile(files, cursor) else cursor
        }
    }

    /**
     * Reads lines startLine..endLine inclusive into the cursor's buffer, so 1..200 gives up to 200
     * lines; eof records whether the reader ran out first.
     */
    private fun readChunk(fileInProgress: LogFileCursor, files: MutableList<File>) {
        fileInProgress.takeIf {
            // When busy or disposed, finishOffload cleans up and nothing is read.
            !finishOffload(it)
        }?.createLineBuffer()?.run {
            var eof = false
            try {
                fileInProgress.startLine.let { startIndex ->
                    val endIndex = fileInProgress.endLine

                    for (i in startIndex .. endIndex) {
                        val line = fileInProgress.reader?.readLine()
                        if (line == null) {
                            eof = true
                            break
                        }
                        add(line)
                    }
                }
            }
            catch (e: Exception) {
                // A read error ends the whole offload and may disconnect.
                finishOffload(fileInProgress, true)
                return
            }
            // Nothing was left after the resume point, so this file is finished and the next one
            // starts.
            if (isEmpty()) {
                startOffload(files, fileInProgress)
            }
            else {
                sendChunk(this, null, eof, fileInProgress, files)
            }
        }
    }

    /**
     * Caches the cursor only after a successful write, and returns false when there is no log
     * directory or the write throws.
     */
    private fun saveProgress(fileInProgress: LogFileCursor): Boolean =
        logDirectory?.let {
            File(it, PROGRESS_FILE).let {
                "${fileInProgress.filename}\n${fileInProgress.firstLine}\n${fileInProgress.lastLine}".let { s ->
                    try {
                        it.writeText(s)
                        progress = fileInProgress
                        true
                    }
                    catch (e: Exception) {
                        false
                    }
                }
            }
        } ?: false

    /**
     * True when a disconnect is asked for, the client is busy or disposed; in that case it resets
     * offloading and ackReceived and closes the cursor.
     */
    private fun finishOffload(fileInProgress: LogFileCursor?, disconnect: Boolean = false): Boolean =
        ( disconnect || isBusy() || disposed ).also {
            if (it) {
                // Computed before ackReceived is cleared, and it needs ackReceived to be false and
                // no transaction or configuration work running.
                val doDisconnect = ackReceived == false && !isBusy()
                offloading = false
                ackReceived = null
                fileInProgress?.close()
                if (doDisconnect) {
                    offloadSettings.disconnect("offload done")
                }
            }
        }

    private fun sendChunk(
        chunk: MutableList<String>,
        all: MutableList<String>?,
        eof: Boolean,
        fileInProgress: LogFileCursor,
        files: MutableList<File>
    ) {
        // Checked before every send, so busy work or disposal stops the chain between chunks.
        if (finishOffload(fileInProgress)) {
            return
        }
        // true: go on with the next file, false: go on with the next chunk, null: resend with the new chunk size
        var fileCompleted: Boolean? = eof
        offloadSettings.sendLogs(chunk) { ack, throwable ->
            val next: LogFileCursor? = when {
                throwable != null -> when {
                    // The cause chain holds a TransactionTooLargeException: for example, a
                    // 200-line chunk is resent as its first 100 lines, with the whole list kept as
                    // all.
                    ExceptionUtil.findCause(throwable, TransactionTooLargeException::class.java) != null -> {
                        fileCompleted = null
                        if (fileInProgress.lineCount > 1) {
                            fileInProgress.handOff(count = fileInProgress.lineCount / 2).also {
                                log.withMessage(
                                    Log.WARN,
                                    "Cannot offload logs, too large, redo with half chunk size: %s -> %s: %s",
                                    throwable.message,
                                    this@LogOffloader,
                                    it
                                )
                            }
                        }
                        else {
                            // A single line that is still too large is skipped: the cursor moves
                            // past firstLine, and the next count is what is left in all, or
                            // CHUNK_SIZE.
                            fileCompleted = false
                            fileInProgress.handOff(
                                fileInProgress.firstLine + 1,
                                if (!all.isNullOrEmpty()) all.size - chunk.size else CHUNK_SIZE
                            ).also {
                                log.withThrowable(
                                    Log.ERROR,
                                    throwable,
                                    "Cannot offload log statement at line %d, skipping it: %s -> %s",
                                    fileInProgress.firstLine,
                                    this@LogOffloader,
                                    it
                                )
                            }
                        }
                    }

                    else -> {
                        // Failures that FailureUtil matches to code 400 or 410 end the offload
                        // without an error log.
                        if (!FailureUtil.hasFailureCode(throwable, 400, 410)) {
                            log.withThrowable(Log.ERROR, throwable, "Cannot offload logs: %s", this@LogOffloader)
                        }
                        null
                    }
                }

                // The next count is what remains of all after a halved resend, else CHUNK_SIZE;
                // for example, all of 200 and chunk of 100 give 100.
                ack == true -> fileInProgress.nextChunk(
                    chunk.size,
                    if (!all.isNullOrEmpty()) all.size - chunk.size else CHUNK_SIZE
                )

                ack == false -> {
                    log.withMessage(Log.WARN, "Cannot offload logs, did not get ack: %s", this@LogOffloader)
                    null
                }

                else -> {
                    // An answer with neither ack nor error is treated as the protocol not
                    // supporting offload.
                    log.withMessage(
                        Log.WARN,
                        "Offload logs unsupported: %s -> %s",
                        offloadSettings.getActiveConnection()?.protocol,
                        this@LogOffloader
                    )
                    null
                }
            }

            // A null cursor, from an error, a missing ack or no support, ends the offload with a
            // possible disconnect.
            if (next == null) {
                finishOffload(fileInProgress, true)
            }
            else if (saveProgress(next)) {
                // Progress is saved first, so a restart resumes after the last handled chunk; a
                // null fileCompleted means a halved resend of the first next.lineCount lines.
                when (fileCompleted) {
                    true -> startOffload(files, next)

                    // Without a halved list a fresh chunk is read; otherwise the rest of all is
                    // sent with eof false, so readChunk later finds a reached end as an empty
                    // read.
                    false -> if (all.isNullOrEmpty()) {
                        readChunk(next, files)
                    }
                    else {
                        sendChunk(all.subList(chunk.size, all.size), null, false, next, files)
                    }

                    else -> sendChunk(
                        (all ?: chunk).subList(0, next.lineCount),
                        all ?: chunk,
                        false,
                        next,
                        files
                    )
                }
            }
            else {
                // The step succeeded but its progress was not stored, so the offload stops rather
                // than run ahead of the saved state.
                finishOffload(next, true)
                log.withMessage(Log.ERROR, "Cannot save successful progress: %s", this@LogOffloader)
            }
        }
    }

    /**
     * When no next file can be opened, the offload ends with a disconnect request.
     */
    private fun startOffload(files: MutableList<File>, inProgress: LogFileCursor?) {
        startNextFile(files, inProgress)?.let {
            offloading = true
            readChunk(it, files)
        }
        ?: finishOffload(inProgress, true)
    }

    /**
     * Returns the log directory files whose names start with the prefix, in name order, or null
     * when there is no directory, prefix or match.
     */
    private fun listPendingFiles(fileInProgress: LogFileCursor?): MutableList<File>? =
        logDirectory?.let { logDir ->
            filePrefix?.takeIf {
                logDir.exists()
            }?.let { prefix ->
                logDir.listFiles()?.let {
                    // If the file in progress is at index 2 of [a, b, c, d], only [c, d] remain;
                    // at index 0, or if it is not found, the whole list is kept.
                    it.asIterable().filter {
                        it.isFile && it.name.startsWith(prefix)
                    }.sortedWith(FileNameComparator())
                }?.takeIf(List<File>::isNotEmpty)?.let {
                    // Skip the files before the one in progress
                    fileInProgress?.let { inProgress ->
                        it.indexOfFirst { it.name == inProgress.filename }.takeIf { it > 0 }?.let { firstIndex ->
                            it.subList(firstIndex, it.lastIndex + 1).takeIf(List<File>::isNotEmpty)
                        }
                    } ?: it
                }?.toMutableList()
            }
        }

    /**
     * Plain string order, so "log10" sorts before "log2".
     */
    class FileNameComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int = compareValues(o1.name, o2.name)
    }

    // Skips the lines already offloaded: true if the file ended before the start line, null if reading failed
    private fun skipToStartLine(fileInProgress: LogFileCursor): Boolean? =
        fileInProgress.startLine.let {
            if (it <= 1) {
                false
            }
            else {
                for (i in 1 until it) {
                    val line = try {
                        fileInProgress.reader?.readLine()
                    } catch (ex: Exception) {
                        // The cursor is closed here, and the null result makes startNextFile
                        // return null.
                        fileInProgress.close()
                        return null
                    }
                    if (line == null) {
                        return true
                    }
                }
                false
            }
        }

    /**
     * Offloading gives way while the client processes transactions or configuration.
     */
    private fun isBusy(): Boolean = client.transactionManager.processing || client.configManager.processing

    /**
     * Called by the tick and callable directly, it does nothing during an offload or below
     * protocol version 3.
     */
    fun checkAndOffload() {
        if (offloading) {
            return
        }
        if (!ProtocolVersions.isAtLeast(
                offloadSettings.getActiveConnection(),
                ProtocolVersions.getVersion3(),
                true
            )) {
            return
        }

        // Taken once per offload for finishOffload's disconnect decision.
        ackReceived = offloadSettings.isConnected() && client.clientManager.currentCore() == null

        // A saved cursor both trims the file list and supplies the resume line.
        loadProgress().let { inProgress ->
            listPendingFiles(inProgress)?.let {
                startOffload(it, inProgress)
            }
        }
    }

    /**
     * Sets stopped so the tick task stops repeating, closes the tick handler and disposes the
     * connector factory.
     */
    override fun dispose(clear: Boolean) {
        stopped = true
        (tickHandler as Closeable).close()
        ClientConnector.factory.dispose()
    }

    /**
     * Becomes true after dispose, or once the client manager is disposed.
     */
    override val disposed: Boolean get() = stopped || client.clientManager.disposed

    override fun toString(): String = ObjectFormatter.format(this, progress, offloading)
}
