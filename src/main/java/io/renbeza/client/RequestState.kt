/*
 * Lists the lifecycle states of a request, with flags that group them into final, in-progress,
 * complete and failed. COMPLETED is not final but counts as both processing and complete.
 */
package io.renbeza.client

import kotlin.ReplaceWith

enum class RequestState {
  CREATED,
  PROCESSING,
  NOT_PROCESSED,
  COMPLETED,
  ABORTED,
  FAILED,
  SUCCEEDED;

  /**
   * Final states are NOT_PROCESSED, ABORTED, SUCCEEDED and FAILED; CREATED, PROCESSING and
   * COMPLETED are not.
   */
  val final: Boolean
    get() = this == NOT_PROCESSED || this == ABORTED || this == SUCCEEDED || this == FAILED

  val processing: Boolean
    get() = this == PROCESSING || this == COMPLETED

  /**
   * Only COMPLETED is added to the final states.
   */
  val complete: Boolean
    get() = final || this == COMPLETED

  val failure: Boolean
    get() = this == FAILED

  @Deprecated("As of 1.4.2, use RequestState.complete", ReplaceWith("complete"))
  val done: Boolean
    get() = complete
}
