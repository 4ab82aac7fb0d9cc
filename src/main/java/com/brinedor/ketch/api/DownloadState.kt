package com.brinedor.ketch.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the current state of a download task.
 *
 * Terminal states ([isTerminal] returns `true`):
 * - [Completed] — download finished successfully
 * - [Failed] — download ended with an error
 * - [Canceled] — download was canceled
 */
@Serializable
public sealed class DownloadState {
  /** Download is queued. */
  @Serializable
  @SerialName("queued")
  public data object Queued : DownloadState()

  /** Download is waiting for its schedule. */
  @Serializable
  @SerialName("scheduled")
  public data class Scheduled(
    val schedule: DownloadSchedule,
  ) : DownloadState()

  /** Download is actively downloading. */
  @Serializable
  @SerialName("downloading")
  public data class Downloading(
    val progress: DownloadProgress,
  ) : DownloadState()

  /** Download was paused. */
  @Serializable
  @SerialName("paused")
  public data class Paused(
    val progress: DownloadProgress,
  ) : DownloadState()

  /** Download completed successfully. */
  @Serializable
  @SerialName("completed")
  public data class Completed(
    val outputPath: String,
  ) : DownloadState()

  /**
   * Download failed with an error.
   *
   * @property error The error that caused the failure.
   */
  @Serializable
  @SerialName("failed")
  public data class Failed(
    val error: KetchError,
  ) : DownloadState()

  /** Download was canceled. */
  @Serializable
  @SerialName("canceled")
  public data object Canceled : DownloadState()

  /**
   * Returns `true` if this state represents a terminal lifecycle state:
   * [Completed], [Failed] or [Canceled].
   */
  public val isTerminal: Boolean
    get() = this is Completed || this is Failed || this is Canceled

  /** Returns `true` if the download is actively transferring data. */
  public val isActive: Boolean
    get() = this is Downloading
}
