package com.brinedor.ketch.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.Instant

/**
 * Defines when a download should start.
 */
@Serializable
sealed class DownloadSchedule {
  /**
   * Start the download immediately when submitted.
   */
  @Serializable
  @SerialName("immediate")
  data object Immediate : DownloadSchedule()

  /**
   * Start the download after a relative delay.
   *
   * @property delay Time to wait before starting the download
   */
  @Serializable
  @SerialName("after_delay")
  data class AfterDelay(val delay: Duration) : DownloadSchedule()

  /**
   * Start the download at a specific time.
   *
   * @property startAt Instant when download should start
   */
  @Serializable
  @SerialName("at_time")
  data class AtTime(val startAt: Instant) : DownloadSchedule()
}
