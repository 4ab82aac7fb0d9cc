package com.brinedor.ketch.core.engine

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Watches for connection count changes and triggers resegmentation.
 *
 * Waits for [DownloadContext.maxConnections] to change to a different
 * positive value, records it as the pending resegment count and then
 * throws a [CancellationException] to trigger re-segmentation.
 */
internal class ConnectionWatcherJob(
  private val context: DownloadContext,
  private val source: HttpDownloadSource,
) {
  suspend fun CoroutineScope.watch(): Nothing {
    val lastSeen = context.maxConnections.value
    // Suspends until a positive value other than the starting one appears; zero or negative values
    // are ignored.
    val newConnections = context.maxConnections.first { newValue ->
      newValue > 0 && newValue != lastSeen
    }
    context.pendingResegment = newConnections
    source.log.i {
      "Connection change detected for taskId=${context.taskId}: " +
        "$lastSeen -> ${context.pendingResegment}"
    }
    // Signals cancellation, not failure, so resegmenting uses pendingResegment.
    throw CancellationException("Resegmenting")
  }
}
