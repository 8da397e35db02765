/*
 * Describes an inclusive window of lines in a log file and carries its open reader from one window
 * to the next.
 */
package app.logging

import java.io.BufferedReader
import java.io.IOException
import java.util.Objects

class LogFileCursor(
    val filename: String,
    val firstLine: Int = 1,
    val lastLine: Int = 200
) {

    var reader: BufferedReader? = null

    var position: Int = 0

    /**
     * The count is inclusive, so the defaults 1 and 200 give 200.
     */
    val lineCount: Int = lastLine - firstLine + 1

    /**
     * For example, [1, 200].nextChunk(200) gives [201, 400], with position raised by 200.
     */
    fun nextChunk(size: Int, chunkSize: Int = 200): LogFileCursor {
        val cursor = handOff(firstLine + size, chunkSize)
        cursor.position += size
        return cursor
    }

    /**
     * Returns true only when a reader was held and closed without an IOException. The field is
     * cleared first either way.
     */
    fun close(): Boolean {
        return try {
            reader?.let {
                reader = null
                it.close()
                true
            } ?: false
        } catch (ioe: IOException) {
            false
        }
    }

    /**
     * Moves the reader to the new cursor and leaves this one without it, so a later close on this
     * cursor returns false.
     */
    fun handOff(firstLine: Int = this.firstLine, chunkSize: Int): LogFileCursor {
        val cursor = LogFileCursor(
            filename,
            firstLine,
            firstLine + chunkSize - 1
        )
        cursor.reader = reader
        cursor.position = position
        reader = null
        return cursor
    }

    fun createLineBuffer(): MutableList<String> {
        return ArrayList(lineCount)
    }

    /**
     * Reader and position are ignored.
     */
    override fun equals(other: Any?): Boolean = when {
        !(other is LogFileCursor) -> false
        other === this -> true
        else -> filename == other.filename && firstLine == other.firstLine && lastLine == other.lastLine
    }

    override fun hashCode(): Int = Objects.hash(filename, firstLine, lastLine)

    override fun toString(): String = "[$firstLine, $lastLine]"

}
