/*
 * Serializable settings for the download manager, plus the host facts that a status report
 * carries. On update the manager swaps the whole config at once, and each value is read again the
 * next time it is needed.
 */
package com.brinedor.ketch.api

import kotlinx.serialization.Serializable

/**
 * @property defaultDirectory Folder (path or content tree URI) for downloads without a destination
 * @property maxConnections Segments per download when the request names none
 * @property maxConcurrentDownloads Downloads that run at once; the rest wait queued
 * @property speedLimit Limit shared by all downloads
 */
@Serializable
data class DownloadConfig(
  val defaultDirectory: String,
  val maxConnections: Int = 4,
  val maxConcurrentDownloads: Int = 3,
  val speedLimit: SpeedLimit = SpeedLimit.Unlimited,
)

@Serializable
data class SystemInfo(
  val os: String,
  val arch: String,
  val processors: Int,
  val maxMemory: Long,
)
