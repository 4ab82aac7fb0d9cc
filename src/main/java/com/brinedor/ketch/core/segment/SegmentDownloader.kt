/*
 * Fetches one segment's missing bytes with a single ranged GET. For each chunk it pays both
 * limiters, writes the chunk at its absolute offset and reports the running count.
 */
package com.brinedor.ketch.core.segment

import com.brinedor.ketch.api.KetchError
import com.brinedor.ketch.api.Segment
import com.brinedor.ketch.core.HttpEngine
import com.brinedor.ketch.core.engine.SpeedLimiter
import com.brinedor.ketch.core.file.RandomAccessHandle

/**
 * Downloads the bytes a segment still lacks with one ranged GET and writes them at their offsets.
 */
internal class SegmentDownloader(
  private val httpEngine: HttpEngine,
  private val fileAccessor: RandomAccessHandle,
  private val throttleLimiter: SpeedLimiter,
  private val globalLimiter: SpeedLimiter,
) {
  /** Calls [onProgress] with the segment's downloaded bytes after each write; returns the finished segment. */
  suspend fun download(
    url: String,
    segment: Segment,
    headers: Map<String, String>,
    onProgress: suspend (Long) -> Unit,
  ): Segment {
    // For example, a segment whose current offset is 600 and end is 999 sends bytes=600-999.
    val range = "bytes=${segment.currentOffset}-${segment.end}"
    return httpEngine.get(url, headers + ("Range" to range)) { response, body ->
      // A server that ignores the range sends the whole file from its first byte.
      var downloaded = if (response.statusCode == 206) segment.downloadedBytes else 0L
      val buffer = ByteArray(CHUNK_SIZE)
      // Reads never ask past the segment's size, so any extra bytes from the server are left
      // unread.
      while (downloaded < segment.totalBytes) {
        val read = body.read(buffer, minOf(CHUNK_SIZE.toLong(), segment.totalBytes - downloaded).toInt())
        if (read < 0) break
        throttleLimiter.acquire(read)
        globalLimiter.acquire(read)
        // copyOf keeps the write to exactly the bytes read.
        fileAccessor.writeAt(segment.start + downloaded, buffer.copyOf(read))
        downloaded += read
        onProgress(downloaded)
      }
      if (downloaded < segment.totalBytes) {
        // A body that ends early fails the segment, naming the absolute byte offset where it
        // stopped.
        throw KetchError.Network("Connection closed at byte ${segment.start + downloaded} of segment ${segment.index}")
      }
      segment.copy(downloadedBytes = downloaded)
    }
  }

  private companion object {
    /**
     * Reads are 16 KiB at most, which also sets the step of progress reports and limiter charges.
     */
    const val CHUNK_SIZE = 16 * 1024
  }
}
