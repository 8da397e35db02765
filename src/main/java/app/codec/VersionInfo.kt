/*
 * Value type whose toString joins the fields as name/version@protocol.
 */
package app.codec

/**
 * The version of a [ProtocolSet] ([name], its own [version] number) as used with one [protocol].
 */
data class VersionInfo(val name: String, val version: Int, val protocol: ProtocolVersion) {
    override fun toString() = "$name/$version@$protocol"
}
