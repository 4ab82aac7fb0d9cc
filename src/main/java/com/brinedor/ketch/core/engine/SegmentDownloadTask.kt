/*
 * Downloads one segment of a file as part of a batch, charging its bytes against the context's
 * throttle and passing SpeedLimiter.Unlimited as the downloader's other limiter. Each progress
 * callback records this segment's byte count in the shared progress list, then asks the source to
 * publish batch-wide progress. On completion the finished segment takes its slot in the shared
 * segment list, and the merged segment state is written to the context. segmentMutex guards both
 * shared lists across concurrent segment tasks.
 */
package com.brinedor.ketch.core.engine

import com.brinedor.ketch.api.Segment
import com.brinedor.ketch.core.segment.SegmentDownloader
import kotlin.jvm.internal.Ref
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Encapsulates the download of a single file segment.
 *
 * Applies throttling, delegates to [SegmentDownloader],
 * and reports progress through the batch progress system.
 */
internal class SegmentDownloadTask(
  private val source: HttpDownloadSource,
  private val context: DownloadContext,
  private val segment: Segment,
  private val segmentMutex: Mutex,
  private val segmentProgress: MutableList<Long>,
  private val progressMutex: Mutex,
  private val lastProgressUpdate: Ref.ObjectRef<Instant>,
  private val totalBytes: Long,
  private val updatedSegments: MutableList<Segment>,
) {
  suspend fun CoroutineScope.execute(): Segment {
    // Adapts context.throttle to the SpeedLimiter interface, so every byte count the downloader
    // acquires goes through the task-wide throttle.
    val throttleLimiter = object : SpeedLimiter {
      override suspend fun acquire(bytes: Int) {
        context.throttle(bytes)
      }
    }
    val segmentDownloader =
      SegmentDownloader(
        source.httpEngine,
        context.fileAccessor,
        throttleLimiter,
        SpeedLimiter.Unlimited,
      )
    val completedSegment =
      segmentDownloader.download(
        url = context.url,
        segment = segment,
        headers = context.headers,
      ) { progressBytes ->
        segmentMutex.withLock {
          // The list must already have a slot at segment.index, since indexed assignment cannot
          // grow it; the lock keeps concurrent segment tasks from writing at the same time.
          segmentProgress[segment.index] = progressBytes
        }
        // Progress update covering all segments of the batch
        source.downloadBatchUpdateProgress(
          progressMutex = progressMutex,
          lastProgressUpdate = lastProgressUpdate,
          source = source,
          context = context,
          totalBytes = totalBytes,
          segmentMutex = segmentMutex,
          updatedSegments = updatedSegments,
          segmentProgress = segmentProgress,
        )
      }

    segmentMutex.withLock {
      // The finished segment replaces the entry at its own index, so later batch snapshots report
      // it as completed.
      updatedSegments[completedSegment.index] = completedSegment
    }

    // Emit current state immediately
    context.segments.value =
      source.downloadBatchCurrentSegments(
        segmentMutex = segmentMutex,
        updatedSegments = updatedSegments,
        segmentProgress = segmentProgress,
      )
    source.log.d {
      "Segment ${completedSegment.index} completed for taskId=${context.taskId}"
    }
    return completedSegment
  }
}
