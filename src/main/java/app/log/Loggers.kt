package app.log

import app.log2.Levelable
import app.log2.LogLevels
import app.log2.LogScope
import app.log2.Logger2

class Loggers {
    companion object Factory {
        /**
         * Returns the app.log2 Logger3 type while building this package's Logger3.
         */
        fun newLogger(scope: LogScope?, baseTag: String?, tag: String?, level: Int, delegate: Logger2?): app.log2.Logger3 {
            return Logger3(scope, baseTag, tag, level, delegate)
        }

        /**
         * Exposes the Leveler only through the Levelable interface.
         */
        fun newLeveler(levels: LogLevels, level: Int): Levelable {
            return Leveler(levels, level)
        }
    }
}
