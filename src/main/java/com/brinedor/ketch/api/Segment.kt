package com.brinedor.ketch.api

import kotlinx.serialization.Serializable

/**
 * Represents a download segment for multi-threaded downloading.
 *
 * @property index Segment index (0-based)
 * @property start Start byte offset (inclusive)
 * @property end End byte offset (inclusive)
 * @property downloadedBytes Number of bytes downloaded so far
 */
@Serializable
data class Segment(
  val index: Int,
  val start: Long,
  val end: Long,
  val downloadedBytes: Long = 0
) {
  /**
   * Total size of this segment in bytes.
   */
  val totalBytes: Long get() = end - start + 1

  /**
   * Current byte offset (where the next byte should be read/written).
   */
  val currentOffset: Long get() = start + downloadedBytes

  /**
   * Whether this segment has been fully downloaded.
   */
  val isComplete: Boolean get() = downloadedBytes >= totalBytes

  /**
   * Remaining bytes to download in this segment.
   */
  val remainingBytes: Long get() = totalBytes - downloadedBytes
}
