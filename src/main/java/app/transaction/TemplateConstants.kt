package app.transaction

/** AID prefix that selects the alternative receipt layout. */
const val templatePrefix = "D5780000021010"
