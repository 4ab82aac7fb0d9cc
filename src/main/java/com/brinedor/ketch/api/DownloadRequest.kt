/*
 * Serializable description of one download, the priority it competes with in the queue, and the
 * progress figures a running task reports.
 */
package com.brinedor.ketch.api

import kotlinx.serialization.Serializable

/**
 * What to download and how.
 *
 * @property destination A bare name, a folder, a file path or a content URI; null takes the
 *   config's default folder and the suggested file name
 * @property connections Segments to download in parallel; 0 takes the config's value
 */
@Serializable
data class DownloadRequest(
  val url: String,
  val destination: Destination? = null,
  val connections: Int = 0,
  val headers: Map<String, String> = emptyMap(),
  val speedLimit: SpeedLimit = SpeedLimit.Unlimited,
  val priority: DownloadPriority = DownloadPriority.NORMAL,
  val schedule: DownloadSchedule = DownloadSchedule.Immediate,
  val conditions: List<DownloadCondition> = emptyList(),
)

/**
 * Queued tasks with a higher priority start first.
 */
@Serializable
enum class DownloadPriority {
  /**
   * Declaration order is the ranking, because the dispatcher compares priorities by enum order.
   * LOW sorts below NORMAL and HIGH, so moving an entry changes which queued task starts first.
   */
  LOW,
  NORMAL,
  HIGH,
}

/**
 * @property totalBytes Size of the download in bytes (-1 if unknown)
 */
@Serializable
data class DownloadProgress(
  val downloadedBytes: Long,
  val totalBytes: Long,
  val bytesPerSecond: Long = 0,
)
