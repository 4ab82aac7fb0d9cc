/*
 * Turns a URL into a ResolvedSource with one HEAD request, then downloads it as parallel ranged
 * segments. Each pass of download runs one batch, where every incomplete segment gets its own
 * task. Progress is kept in lists shared by those tasks and published to DownloadContext.segments
 * at most every 100 ms. A watcher can end the batch, and resegment then splits what is left into a
 * new count. Resume state is the segment list as JSON, tagged with this source's type.
 */
package com.brinedor.ketch.core.engine

import com.brinedor.ketch.api.FileSelectionMode
import com.brinedor.ketch.api.KetchError
import com.brinedor.ketch.api.ResolvedSource
import com.brinedor.ketch.api.Segment
import com.brinedor.ketch.api.SourceFile
import com.brinedor.ketch.core.HttpEngine
import java.net.URI
import java.net.URLDecoder
import java.util.logging.Logger
import kotlin.jvm.internal.Ref
import kotlin.time.Clock
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Instant
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Downloads http(s) URLs in segments through [httpEngine].
 */
internal class HttpDownloadSource(val httpEngine: HttpEngine) {
  val log = Log(Logger.getLogger(HttpDownloadSource::class.java.name))

  class Log(private val logger: Logger) {
    fun i(message: () -> String) = logger.info(message)

    fun d(message: () -> String) = logger.fine(message)
  }

  suspend fun resolve(url: String, headers: Map<String, String>): ResolvedSource {
    val uri = runCatching { URI(url) }.getOrNull()
    val scheme = uri?.scheme?.lowercase()
    // Bad syntax or a scheme other than http or https fails before any request is sent.
    if (uri == null || (scheme != "http" && scheme != "https")) throw KetchError.Unsupported("Unsupported URL: $url")
    val response = httpEngine.head(url, headers)
    val size = response.headers["content-length"]?.toLongOrNull() ?: -1
    val name = response.headers["content-disposition"]
      ?.let { FILE_NAME.find(it)?.groupValues?.get(1) }
      ?: URLDecoder.decode(uri.path.orEmpty().substringAfterLast('/'), "UTF-8").ifEmpty { "download" }
    return ResolvedSource(
      url = url,
      totalBytes = size,
      supportsRanges = size > 0 && response.headers["accept-ranges"].equals("bytes", ignoreCase = true),
      suggestedFileName = name,
      files = listOf(SourceFile(id = url, name = name, size = size)),
      selectionMode = FileSelectionMode.SINGLE,
    )
  }

  fun resumeState(segments: List<Segment>) = SourceResumeState(TYPE, Json.encodeToString(segments))

  fun segmentsOf(state: SourceResumeState): List<Segment> =
    if (state.sourceType == TYPE) Json.decodeFromString(state.data) else emptyList()

  /**
   * Downloads every incomplete segment of [DownloadContext.segments] at once. When the
   * [ConnectionWatcherJob] cancels the batch to resegment, the bytes not yet written are split into
   * [DownloadContext.pendingResegment] segments and the download goes on.
   */
  suspend fun download(context: DownloadContext) {
    while (true) {
      val current = context.segments.value
      val totalBytes = current.sumOf { it.totalBytes }
      val segmentMutex = Mutex()
      val progressMutex = Mutex()
      // segmentProgress and updatedSegments are indexed like current, so index i in each list
      // names the same segment.
      val segmentProgress = current.map { it.downloadedBytes }.toMutableList()
      val updatedSegments = current.toMutableList()
      val lastProgressUpdate = Ref.ObjectRef<Instant>().apply { element = Clock.System.now() }
      try {
        coroutineScope {
          val batch = launch {
            current.filterNot { it.isComplete }.map { segment ->
              async {
                val task = SegmentDownloadTask(
                  this@HttpDownloadSource, context, segment, segmentMutex, segmentProgress,
                  progressMutex, lastProgressUpdate, totalBytes, updatedSegments,
                )
                with(task) { execute() }
              }
            }.awaitAll()
          }
          val watcher = launch { with(ConnectionWatcherJob(context, this@HttpDownloadSource)) { watch() } }
          // When the watcher stops on its own, this cancels the batch. A cancelled child does not
          // fail coroutineScope, so the loop carries on.
          watcher.invokeOnCompletion { batch.cancel() }
          batch.join()
          // Without this, the scope would keep waiting on the watcher after the batch is done.
          watcher.cancel()
        }
      } finally {
        // However the batch ended, the segments show every byte written so far.
        context.segments.value = withContext(NonCancellable) {
          downloadBatchCurrentSegments(segmentMutex, updatedSegments, segmentProgress)
        }
      }
      // A null count means the batch ran to the end, so the download is done; a failure has
      // already thrown past this point.
      val connections = context.pendingResegment ?: return
      context.pendingResegment = null
      context.segments.value = resegment(context.segments.value, connections)
    }
  }

  suspend fun downloadBatchUpdateProgress(
    progressMutex: Mutex,
    lastProgressUpdate: Ref.ObjectRef<Instant>,
    source: HttpDownloadSource,
    context: DownloadContext,
    totalBytes: Long,
    segmentMutex: Mutex,
    updatedSegments: MutableList<Segment>,
    segmentProgress: MutableList<Long>,
  ) {
    progressMutex.withLock {
      val now = Clock.System.now()
      // The return leaves the locked block early, and withLock still releases the mutex. Skipped
      // updates are not lost, because the publish after the batch covers them.
      if (now - lastProgressUpdate.element < PROGRESS_INTERVAL) return
      lastProgressUpdate.element = now
      val segments = source.downloadBatchCurrentSegments(segmentMutex, updatedSegments, segmentProgress)
      context.segments.value = segments
      source.log.d { "taskId=${context.taskId}: ${segments.sumOf { it.downloadedBytes }} of $totalBytes bytes" }
    }
  }

  suspend fun downloadBatchCurrentSegments(
    segmentMutex: Mutex,
    updatedSegments: MutableList<Segment>,
    segmentProgress: MutableList<Long>,
  ): List<Segment> = segmentMutex.withLock {
    updatedSegments.mapIndexed { i, segment -> segment.copy(downloadedBytes = segmentProgress[i]) }
  }

  companion object {
    const val TYPE = "http"
    private val PROGRESS_INTERVAL = 100.milliseconds
    /**
     * Matches filename=x or filename="x" and stops at a quote or semicolon. For example,
     * attachment; filename="report.pdf" gives report.pdf.
     */
    private val FILE_NAME = Regex("""filename="?([^";]+)"?""", RegexOption.IGNORE_CASE)

    /**
     * Splits the bytes that [segments] still lack into [connections] segments. Parts already
     * written become complete segments; when fewer connections join two parts, the written bytes
     * between them are fetched again.
     */
    fun resegment(segments: List<Segment>, connections: Int): List<Segment> {
      // The gaps between missing ranges are the parts already written. Example with min start 0
      // and max end 999: missing ranges 200..499 and 600..999 with one connection become 0..199
      // complete and 200..999, so the written 500..599 is fetched again. With three connections
      // they give 0..199, 200..499 and 500..599 complete, plus 600..799 and 800..999.
      val remaining = segments.filterNot { it.isComplete }.map { it.currentOffset..it.end }.sortedBy { it.first }.toMutableList()
      while (remaining.size > connections) {
        // Joins the two neighbours with the smallest gap, so as few written bytes as possible are
        // fetched again.
        val i = (0 until remaining.size - 1).minBy { remaining[it + 1].first - remaining[it].last }
        remaining[i] = remaining[i].first..remaining.removeAt(i + 1).last
      }
      val pieces = IntArray(remaining.size) { 1 }
      repeat(connections - remaining.size) {
        val i = remaining.indices.maxByOrNull { (remaining[it].last - remaining[it].first + 1) / pieces[it] } ?: return@repeat
        pieces[i]++
      }
      val result = mutableListOf<Segment>()
      var next = segments.minOf { it.start }
      remaining.forEachIndexed { i, range ->
        if (range.first > next) result += Segment(0, next, range.first - 1, range.first - next)
        val size = range.last - range.first + 1
        // A range smaller than its piece count gets one segment per byte instead of empty
        // segments.
        val count = minOf(pieces[i].toLong(), size).toInt()
        for (p in 0 until count) {
          result += Segment(0, range.first + size * p / count, range.first + size * (p + 1) / count - 1)
        }
        next = range.last + 1
      }
      val end = segments.maxOf { it.end }
      // With nothing missing, the whole span comes out as one complete segment.
      if (next <= end) result += Segment(0, next, end, end - next + 1)
      return result.mapIndexed { i, segment -> segment.copy(index = i) }
    }
  }
}
