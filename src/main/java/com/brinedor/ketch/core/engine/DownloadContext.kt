/*
 * Ties a run's segment tasks to one file handle, one live segment list and a chain of limiters. It
 * also holds a slot through which the watcher asks for a resegment.
 */
package com.brinedor.ketch.core.engine

import com.brinedor.ketch.api.Segment
import com.brinedor.ketch.core.file.RandomAccessHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What one run of a download shares between its segment tasks.
 *
 * @property pendingResegment Connection count that [ConnectionWatcherJob] asks the segments to be split into
 */
internal class DownloadContext(
  val taskId: String,
  val url: String,
  val headers: Map<String, String>,
  val fileAccessor: RandomAccessHandle,
  val segments: MutableStateFlow<List<Segment>>,
  val maxConnections: StateFlow<Int>,
  private val limiters: List<SpeedLimiter>,
) {
  /**
   * Volatile because the watcher coroutine writes it and the download loop reads it.
   */
  @Volatile
  var pendingResegment: Int? = null

  /** Waits until every limiter lets [bytes] through. */
  suspend fun throttle(bytes: Int) {
    // The task's own limiter is paid first, then the global one, in the order Ketch passes them.
    for (limiter in limiters) limiter.acquire(bytes)
  }
}
