package app.codec

import app.log2.LevelSource
import app.logging.file.LogCatOptions

/** The basic options to control how a kind of message is handled.
 */
class Options( val type        : String?           = null,
               val strict      : Boolean           = type != null,
               val lenient     : Boolean           = false,
               val verbose     : Boolean           = !strict,
               override val fallbackLevel:Int? = if ( strict ) LogCatOptions().logLevel else null
             ) : LevelSource
