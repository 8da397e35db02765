/*
 * Default reason strings for TaskManager log calls, plus a null-safe check that an activity has
 * window focus or can request it.
 */
package app.constants

import android.app.Activity
import android.view.View

const val DEFAULT_REASON = "__5ff697c8be97f53d488182d036ab2da5b9f5e8205460b058aaf44135b386d998__"
const val MOVE_TO_BACK_REASON = "__e3b11eeae4f502d2dd8026ecd0b9692543b8ac14b2cf888f447374b1bc04286d__"

fun Activity?.hasFocusOrRequest(): Boolean {
  return this?.hasWindowFocus() == true ||
         this?.findViewById<View?>(android.R.id.content)?.requestFocus() == true
}
