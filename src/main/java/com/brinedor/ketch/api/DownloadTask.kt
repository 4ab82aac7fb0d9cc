package com.brinedor.ketch.api

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlin.time.Instant

/**
 * Handle for a single download.
 *
 * A task represents an individual download job with its current [state] and
 * available actions ([pause], [resume], [cancel], [remove]).
 */
interface DownloadTask {
  val taskId: String
  val request: DownloadRequest
  val state: StateFlow<DownloadState>
  val segments: StateFlow<List<Segment>>
  val createdAt: Instant?

  /** Pause the download. */
  suspend fun pause()

  /** Resume the download, optionally with a new destination. */
  suspend fun resume(destination: String? = null)

  /** Cancel the download. */
  suspend fun cancel()

  /** Remove the task. */
  suspend fun remove()

  /** Update the segment connection count. */
  suspend fun setConnections(connections: Int)

  /** Update the speed limit. */
  suspend fun setSpeedLimit(limit: Long)

  /** Update the task priority. */
  suspend fun setPriority(priority: DownloadPriority)

  /**
   * Reschedule a task with new schedule and conditions.
   */
  suspend fun reschedule(
    schedule: DownloadSchedule,
    conditions: List<DownloadCondition> = emptyList(),
  )

  /**
   * Suspends until the download reaches a terminal state and returns the
   * outcome as a [Result]:
   *
   * - [Result.success] with the output path on [DownloadState.Completed]
   * - [Result.failure] with the [KetchError] on [DownloadState.Failed]
   * - [Result.failure] with [KetchError.Canceled] on [DownloadState.Canceled]
   * - [Result.failure] with [KetchError.Unknown] otherwise
   */
  suspend fun await(): Result<String> {
    // StateFlow replays its current value, so a task that is already terminal returns at once; a
    // task that never reaches a terminal state keeps this call suspended until the caller is
    // cancelled.
    val finalState = state.first { it.isTerminal }
    // Any other state that reports isTerminal falls through to the Unknown failure, so adding a
    // terminal state needs its own branch here.
    return when (finalState) {
      is DownloadState.Completed ->
        Result.success(finalState.outputPath)

      is DownloadState.Failed ->
        Result.failure(finalState.error)

      is DownloadState.Canceled ->
        Result.failure(KetchError.Canceled())

      else ->
        Result.failure(KetchError.Unknown(null))
    }
  }
}
