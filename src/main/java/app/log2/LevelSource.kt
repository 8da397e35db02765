package app.log2

interface LevelSource {
    /**
     * The preferred level; when non-null it takes precedence over a given default level.
     */
    fun preferredLevel(): Int? = null

    val fallbackLevel: Int? get() = null
}
