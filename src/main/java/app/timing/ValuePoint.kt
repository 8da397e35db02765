package app.timing

/**A basic impl of [TimePoint] that stores all properties internally.
 * @see TimePoint.Companion **/
class ValuePoint<T>(override val time: Long?, override val value: T?):
    TimePoint<T>()
