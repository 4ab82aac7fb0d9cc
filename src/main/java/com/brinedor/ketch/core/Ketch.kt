/*
 * Runs downloads as coroutines on an IO scope. A task first waits for its schedule and conditions,
 * then enqueue queues it, and dispatch starts the highest priority while slots are free. A task
 * that ends or is stopped frees its slot through finished, which dispatches again. The queue, the
 * running set, and each task's active flag and job are guarded by this object's monitor;
 * suspending calls stay outside it.
 */
package com.brinedor.ketch.core

import com.brinedor.ketch.api.DownloadConfig
import com.brinedor.ketch.api.DownloadRequest
import com.brinedor.ketch.api.DownloadTask
import com.brinedor.ketch.api.KetchApi
import com.brinedor.ketch.api.KetchStatus
import com.brinedor.ketch.api.ResolvedSource
import com.brinedor.ketch.api.SystemInfo
import com.brinedor.ketch.core.engine.HttpDownloadSource
import com.brinedor.ketch.core.engine.RateSpeedLimiter
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The download manager: keeps its tasks in memory, runs at most
 * [DownloadConfig.maxConcurrentDownloads] of them at once and starts the queued task with the
 * highest priority next.
 */
class Ketch(private val httpEngine: HttpEngine, config: DownloadConfig) : KetchApi {
  private val source = HttpDownloadSource(httpEngine)
  /**
   * SupervisorJob keeps one task's failure from cancelling the others. close cancels everything in
   * this scope.
   */
  internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
  private val taskList = MutableStateFlow<List<DownloadTask>>(emptyList())
  private val queued = mutableListOf<KetchTask>()
  private val running = mutableSetOf<KetchTask>()
  private var startedAt = TimeSource.Monotonic.markNow()
  internal val globalLimiter = RateSpeedLimiter(config.speedLimit.bytesPerSecond)

  @Volatile
  internal var config = config
    private set

  override val tasks: StateFlow<List<DownloadTask>> = taskList.asStateFlow()
  override val backendLabel: String = "in-memory"

  override suspend fun resolve(url: String, headers: Map<String, String>): ResolvedSource =
    source.resolve(url, headers)

  override suspend fun download(request: DownloadRequest): DownloadTask {
    val task = KetchTask(this, source, request)
    // The task is listed before it is submitted, so observers see it even while it waits for its
    // schedule.
    taskList.update { it + task }
    task.submit(waitForSchedule = true)
    return task
  }

  override suspend fun status() = KetchStatus(
    name = "Ketch",
    version = KetchApi.VERSION,
    revision = KetchApi.REVISION,
    uptime = startedAt.elapsedNow().inWholeMilliseconds,
    config = config,
    system = SystemInfo(
      os = System.getProperty("os.name").orEmpty(),
      arch = System.getProperty("os.arch").orEmpty(),
      processors = Runtime.getRuntime().availableProcessors(),
      maxMemory = Runtime.getRuntime().maxMemory(),
    ),
  )

  override suspend fun updateConfig(config: DownloadConfig) {
    this.config = config
    globalLimiter.bytesPerSecond = config.speedLimit.bytesPerSecond
    // Raising maxConcurrentDownloads starts queued tasks at once. Lowering it stops nothing and
    // only holds back new starts.
    dispatch()
  }

  override suspend fun start() {
    startedAt = TimeSource.Monotonic.markNow()
  }

  override fun close() {
    scope.cancel()
    httpEngine.close()
  }

  /** Puts a task whose schedule and conditions are met in the queue. */
  internal fun enqueue(task: KetchTask) {
    // A task stopped after its wait ended but before this call has active set to false, so it
    // stays out of the queue.
    synchronized(this) { if (task.active) queued += task }
    dispatch()
  }

  internal fun finished(task: KetchTask) {
    // Removal is idempotent, so a stopped running task can pass through here twice: once from stop
    // and once from its own run.
    synchronized(this) { running -= task }
    dispatch()
  }

  /** Stops whatever the task is doing: waiting, queued or running. */
  internal suspend fun stop(task: KetchTask) {
    val job = synchronized(this) {
      task.active = false
      queued -= task
      task.job
    }
    // The join suspends, so it happens after the monitor is released. The run it waits for ends by
    // calling finished, which takes that same monitor.
    job?.cancelAndJoin()
    finished(task)
  }

  internal fun remove(task: KetchTask) = taskList.update { it - task }

  private fun dispatch() = synchronized(this) {
    while (running.size < config.maxConcurrentDownloads) {
      // maxBy keeps the first of equal priorities, so they start in the order they were queued.
      val next = queued.maxByOrNull { it.priority } ?: break
      queued -= next
      running += next
      // This job replaces the waiting coroutine that submit stored, so stop always cancels
      // whichever phase is current.
      next.job = scope.launch { next.run() }
    }
  }
}
