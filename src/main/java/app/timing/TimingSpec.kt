package app.timing

/**
 * Timing configuration of a component; MessageSpec gives it its timeout, looper and version.
 */
interface TimingSpec
