/*
 * Pairs a failure code with an optional detailed code, giving value equality over both and a
 * readable form "description/detailed".
 */
package app.request

import io.renbeza.client.Failures
import java.util.Objects

class StatusCodePair(
  val code: FailureCode,
  val detailedCode: FailureCode?,
) {

  /**
   * Returns null when detailedCode is null. Unknown detailed values of at least 7 digits get a
   * dash after their first 3 digits: 1234567 becomes "123-4567", -1234567 becomes "-123-4567", and
   * 123456 stays unchanged.
   */
  fun formatDetailed(code: FailureCode, detailedCode: FailureCode?): String? {
    var offset = 1
    var formatted: String? = null
    if (detailedCode != null && detailedCode.isKnown) {
      formatted = CodeFormatter.format(if (code.isKnown) code.value else null, detailedCode.value, true)
    } else if (detailedCode != null) {
      // negative codes keep their sign in front of the split
      if (detailedCode.value >= 0) {
        // Non-negative values have no sign character, so the split counts from the first
        // character.
        offset = 0
      }
      formatted = detailedCode.value.toString()
      if (formatted.length >= offset + 7) {
        offset += 3
        formatted = formatted.substring(0, offset) + "-" + formatted.substring(offset)
      }
    }
    return formatted
  }

  override fun equals(other: Any?): Boolean {
    if (other !is StatusCodePair) {
      return false
    }
    if (other === this) {
      return true
    }
    return code == other.code && detailedCode == other.detailedCode
  }

  override fun hashCode(): Int {
    return Objects.hash(code, detailedCode)
  }

  override fun toString(): String {
    // Known codes are described through Failures.describeCode, while unknown ones fall back to the
    // code's own string form.
    val description: Any? = if (code.isKnown) Failures.describeCode(code.value, true) else code
    val detailed = formatDetailed(code, detailedCode)
    return if (detailed == null) {
      "$description"
    } else {
      "$description/$detailed"
    }
  }
}
