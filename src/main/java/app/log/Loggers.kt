package app.log

import app.log2.Levelable
import app.log2.LogLevels
import app.log2.LogScope
import app.log2.Logger2

class Loggers {
    companion object Factory {
        /**
         * Builds this package's Logger3; without a base tag the tag stands alone.
         */
        fun newLogger(scope: LogScope, baseTag: String?, tag: String?, level: Int, delegate: Logger2): Logger3 {
            return Logger3.create(scope, baseTag ?: "", tag, level, delegate)
        }

        /**
         * Exposes the Leveler only through the Levelable interface.
         */
        fun newLeveler(levels: LogLevels, level: Int): Levelable {
            return Leveler(levels, level)
        }
    }
}
