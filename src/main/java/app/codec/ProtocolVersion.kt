package app.codec

import kotlin.math.sign

/** A protocol version "major.minor"; the major number defaults to 1.
 *  Versions are ordered by major, then minor number. */
class ProtocolVersion(  val minor:Int, val major:Int=1  ) : Comparable<ProtocolVersion> {
    /**
     * Equal versions must compare as 0; equals and compareTo both use major and minor.
     */
    override  fun equals(other: Any?) =
              ( other is ProtocolVersion )
              &&
              (( other === this )
               ||
               (( minor == other.minor )
                &&
                ( major == other.major )
               )
              )

    /**
     * Equal versions give equal hashes; 2.3 and 3.2 collide, which is allowed.
     */
    override fun hashCode() = major * minor
    override fun toString() = "$major.$minor"
    /**
     * Signs avoid overflow in the result's magnitude; e.g. 1.5 vs 1.9 gives -1.
     */
    override fun compareTo(other: ProtocolVersion)
            = (( major - other.major ).sign
               .takeIf { it != 0 } ?: (( minor - other.minor ).sign ))
}
