/*
 * Manages one download's lifecycle. submit waits for the schedule and conditions in a coroutine,
 * then hands the task to Ketch, which calls run when a slot frees. run resolves the URL, splits it
 * into segments, writes them through the file accessor and publishes progress. pause, cancel and
 * reschedule stop the current job through Ketch.stop; pause and reschedule also save the segments,
 * so the next run goes on from the bytes already written.
 */
package com.brinedor.ketch.core

import com.brinedor.ketch.api.Destination
import com.brinedor.ketch.api.DownloadCondition
import com.brinedor.ketch.api.DownloadPriority
import com.brinedor.ketch.api.DownloadProgress
import com.brinedor.ketch.api.DownloadRequest
import com.brinedor.ketch.api.DownloadSchedule
import com.brinedor.ketch.api.DownloadState
import com.brinedor.ketch.api.DownloadTask
import com.brinedor.ketch.api.KetchError
import com.brinedor.ketch.api.Segment
import com.brinedor.ketch.api.isDirectory
import com.brinedor.ketch.api.isName
import com.brinedor.ketch.core.engine.DownloadContext
import com.brinedor.ketch.core.engine.HttpDownloadSource
import com.brinedor.ketch.core.engine.RateSpeedLimiter
import com.brinedor.ketch.core.engine.SourceResumeState
import com.brinedor.ketch.core.file.FileAccessor
import com.brinedor.ketch.core.file.resolveChildPath
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.Instant
import kotlin.time.TimeSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class KetchTask(
  private val ketch: Ketch,
  private val source: HttpDownloadSource,
  request: DownloadRequest,
) : DownloadTask {
  override val taskId: String = UUID.randomUUID().toString()
  override var request: DownloadRequest = request
    private set
  override val state = MutableStateFlow<DownloadState>(DownloadState.Queued)
  override val segments = MutableStateFlow<List<Segment>>(emptyList())
  override val createdAt: Instant = Clock.System.now()

  @Volatile
  var priority: DownloadPriority = request.priority
    private set

  /** Whether the task may be queued and run; guarded by [ketch]. */
  var active = false

  /** The coroutine that waits for the task's turn or runs it; guarded by [ketch]. */
  var job: Job? = null

  /**
   * A zero or negative count in the request falls back to the config's maxConnections as it stands
   * when the task is created.
   */
  private val connections =
    MutableStateFlow(request.connections.takeIf { it > 0 } ?: ketch.config.maxConnections)
  private val limiter = RateSpeedLimiter(request.speedLimit.bytesPerSecond)
  private var outputPath: String? = null
  private var resumeState: SourceResumeState? = null

  /** Waits for the schedule (optionally) and the conditions, then queues the task. */
  fun submit(waitForSchedule: Boolean) = synchronized(ketch) {
    active = true
    job = ketch.scope.launch {
      if (waitForSchedule) {
        val wait = when (val schedule = request.schedule) {
          DownloadSchedule.Immediate -> Duration.ZERO
          is DownloadSchedule.AfterDelay -> schedule.delay
          is DownloadSchedule.AtTime -> schedule.startAt - Clock.System.now()
        }
        if (wait.isPositive()) {
          state.value = DownloadState.Scheduled(request.schedule)
          delay(wait)
        }
      }
      state.value = DownloadState.Queued
      if (request.conditions.isNotEmpty()) {
        combine(request.conditions.map { it.isMet() }) { met -> met.all { it } }.first { it }
      }
      ketch.enqueue(this@KetchTask)
    }
  }

  suspend fun run() {
    try {
      val resolved = source.resolve(request.url, request.headers)
      // Segments need a byte count, so a server that sends no Content-Length fails the task here.
      if (resolved.totalBytes < 0) throw KetchError.Unsupported("${request.url} gives no size")
      // The path is computed once and kept, so a resumed run writes into the same file.
      val path = outputPath ?: outputPathFor(resolved.suggestedFileName).also { outputPath = it }
      val saved = resumeState?.let(source::segmentsOf)
        ?.takeIf { saved -> saved.isNotEmpty() && saved.sumOf { it.totalBytes } == resolved.totalBytes }
      // A server without ranges gets one plain GET, whatever the connection count.
      val maxConnections = if (resolved.supportsRanges) connections else MutableStateFlow(1)
      // Saved or fresh, the segments are split to the connection count. A fresh 1000-byte file
      // with four connections becomes 0..249, 250..499, 500..749 and 750..999.
      segments.value = HttpDownloadSource.resegment(
        saved ?: listOf(Segment(0, 0, resolved.totalBytes - 1)),
        maxConnections.value,
      )
      val file = FileAccessor.open(path)
      try {
        // Only a fresh download sizes the file; a resumed one keeps the bytes it already wrote.
        if (saved == null) file.preallocate(resolved.totalBytes)
        val context = DownloadContext(
          taskId, request.url, request.headers, file, segments, maxConnections,
          listOf(limiter, ketch.globalLimiter),
        )
        val started = TimeSource.Monotonic.markNow()
        // Bytes carried over from an earlier run are left out of the speed. For example, a run
        // resumed at 400 bytes that reaches 1400 after 2 seconds reports 500 bytes per second.
        val startBytes = progress().downloadedBytes
        coroutineScope {
          val reporter = launch {
            segments.collect {
              val progress = progress()
              val seconds = started.elapsedNow().inWholeMilliseconds / 1000.0
              val speed = if (seconds > 0) ((progress.downloadedBytes - startBytes) / seconds).toLong() else 0
              state.value = DownloadState.Downloading(progress.copy(bytesPerSecond = speed))
            }
          }
          source.download(context)
          // The collector never ends on its own, so it must be cancelled or coroutineScope would
          // wait forever.
          reporter.cancel()
        }
        file.flush()
      } finally {
        file.close()
      }
      resumeState = null
      state.value = DownloadState.Completed(path)
    } catch (e: CancellationException) {
      // A cancel from stop is not a failure; pause or cancel sets the state instead.
      throw e
    } catch (e: Throwable) {
      source.log.i { "Download failed for taskId=$taskId: $e" }
      state.value = DownloadState.Failed(
        when (e) {
          is KetchError -> e
          is IOException -> KetchError.Network(e.message ?: e.toString())
          else -> KetchError.Unknown(e)
        },
      )
    } finally {
      ketch.finished(this)
    }
  }

  private fun outputPathFor(suggestedName: String): String {
    val destination = request.destination
    val folder = ketch.config.defaultDirectory
    // With no destination, the default folder gets the suggested name. A bare name goes into the
    // default folder, and a folder gets the suggested name. Anything else is used as the full
    // path.
    return when {
      destination == null -> resolveChildPath(folder, suggestedName)
      destination.isName() -> resolveChildPath(folder, destination.value)
      destination.isDirectory() -> resolveChildPath(destination.value, suggestedName)
      else -> destination.value
    }
  }

  private fun progress(): DownloadProgress {
    val current = segments.value
    return DownloadProgress(current.sumOf { it.downloadedBytes }, current.sumOf { it.totalBytes })
  }

  /** Stops the task and keeps what it has written, so that it can go on from there. */
  private suspend fun hold() {
    ketch.stop(this)
    // The segments already hold every byte written, because the download publishes them in its
    // finally block as it is cancelled.
    if (segments.value.isNotEmpty()) resumeState = source.resumeState(segments.value)
  }

  override suspend fun pause() {
    if (state.value.isTerminal || state.value is DownloadState.Paused) return
    hold()
    // The run may have ended on its own while it was being stopped.
    if (!state.value.isTerminal) state.value = DownloadState.Paused(progress())
  }

  override suspend fun resume(destination: String?) {
    // A new destination restarts from byte 0 in a new file. Without one, only a paused or failed
    // task resumes. Either way, submit skips the schedule.
    if (destination != null) {
      ketch.stop(this)
      request = request.copy(destination = Destination(destination))
      outputPath = null
      resumeState = null
      segments.value = emptyList()
    } else if (state.value !is DownloadState.Paused && state.value !is DownloadState.Failed) {
      return
    }
    submit(waitForSchedule = false)
  }

  override suspend fun cancel() {
    if (state.value.isTerminal) return
    ketch.stop(this)
    if (!state.value.isTerminal) state.value = DownloadState.Canceled
  }

  override suspend fun remove() {
    cancel()
    ketch.remove(this)
  }

  override suspend fun setConnections(connections: Int) {
    // This flow is passed to the run as its connection limit. A server without ranges gets a fixed
    // limit of 1 instead, so there the change has no effect.
    this.connections.value = connections
  }

  override suspend fun setSpeedLimit(limit: Long) {
    limiter.bytesPerSecond = limit
  }

  override suspend fun setPriority(priority: DownloadPriority) {
    // This only matters while the task is queued, because dispatch reads the priority each time it
    // picks a task.
    this.priority = priority
  }

  override suspend fun reschedule(schedule: DownloadSchedule, conditions: List<DownloadCondition>) {
    if (state.value.isTerminal) return
    // The run is stopped and its progress saved; then the task waits for the new schedule before
    // it queues again.
    hold()
    request = request.copy(schedule = schedule, conditions = conditions)
    submit(waitForSchedule = true)
  }
}
