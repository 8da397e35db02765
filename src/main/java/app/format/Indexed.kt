package app.format

interface Indexed {
    fun index(): Int
}
