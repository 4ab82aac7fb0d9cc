/*
 * Runs the Ketch downloader end to end against a local JDK HTTP server that serves one fixed
 * random payload. The tests cover resolution, segmented and single-stream transfers, output
 * placement, throttling, live changes to connections and priority, pause, resume, cancel,
 * scheduling, status, failures and writing into a document tree. setUp starts a fresh server and a
 * Ketch writing into a temporary folder for every test, and tearDown closes both. The server logs
 * each request as method, path and Range header, and tests assert on that log to count ranged GETs
 * or check start order.
 */
package com.brinedor.ketch.core

import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsProvider
import com.brinedor.ketch.api.Destination
import com.brinedor.ketch.api.DownloadCondition
import com.brinedor.ketch.api.DownloadConfig
import com.brinedor.ketch.api.DownloadPriority
import com.brinedor.ketch.api.DownloadRequest
import com.brinedor.ketch.api.DownloadSchedule
import com.brinedor.ketch.api.DownloadState
import com.brinedor.ketch.api.DownloadTask
import com.brinedor.ketch.api.KetchApi
import com.brinedor.ketch.api.KetchError
import com.brinedor.ketch.api.Segment
import com.brinedor.ketch.api.SpeedLimit
import com.brinedor.ketch.core.engine.HttpDownloadSource
import com.brinedor.ketch.ktor.KtorHttpEngine
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.Executors
import kotlin.random.Random
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KetchTest {
  @get:Rule
  val folder = TemporaryFolder()
  /**
   * Seeded, so the payload is the same in every run. 128 KiB is large enough to split into several
   * ranges and to throttle over seconds.
   */
  private val data = Random(7).nextBytes(128 * 1024)
  /**
   * Synchronized because handlers run on pool threads while the test thread reads and clears the
   * log.
   */
  private val requests = Collections.synchronizedList(mutableListOf<String>())
  private lateinit var server: HttpServer
  private lateinit var config: DownloadConfig
  private lateinit var ketch: Ketch

  @Before
  fun setUp() {
    // Port 0 lets the system pick a free port, which url reads back from the server address.
    server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/", ::serve)
    // A cached pool serves parallel segment requests at once instead of on the single thread that
    // start creates.
    server.executor = Executors.newCachedThreadPool()
    server.start()
    config = DownloadConfig(folder.root.path + "/")
    ketch = Ketch(KtorHttpEngine(), config)
  }

  @After
  fun tearDown() {
    ketch.close()
    server.stop(0)
  }

  /** Serves [data] at every path, with ranges except at /plain.bin; /missing is 404, /broken stops halfway. */
  private fun serve(exchange: HttpExchange) {
    val path = exchange.requestURI.path
    val range = exchange.requestHeaders.getFirst("Range")
    requests += "${exchange.requestMethod} $path ${range.orEmpty()}"
    if (path == "/missing") return exchange.sendResponseHeaders(404, -1).also { exchange.close() }
    // Only /plain.bin omits Accept-Ranges and ignores Range, so it always answers 200 with the
    // whole body.
    val ranged = path != "/plain.bin"
    if (ranged) exchange.responseHeaders.add("Accept-Ranges", "bytes")
    if (path == "/named") exchange.responseHeaders.add("Content-Disposition", "attachment; filename=\"report.pdf\"")
    // HEAD answers with the full length and no body, which is where resolve gets totalBytes.
    if (exchange.requestMethod == "HEAD") {
      exchange.responseHeaders.add("Content-Length", data.size.toString())
      return exchange.sendResponseHeaders(200, -1).also { exchange.close() }
    }
    var (from, to) = 0 to data.size - 1
    if (ranged && range != null) {
      // A header such as bytes=32768-65535 sets from to 32768 and to to 65535, and the reply is
      // 206 with a length of 32768.
      range.removePrefix("bytes=").split("-").let { from = it[0].toInt(); to = it[1].toInt() }
      exchange.responseHeaders.add("Content-Range", "bytes $from-$to/${data.size}")
    }
    exchange.sendResponseHeaders(if (ranged && range != null) 206 else 200, (to - from + 1).toLong())
    // /broken declares the full range length but writes only half of it and then throws, so the
    // client gets a short body.
    if (path == "/broken") {
      exchange.responseBody.write(data, from, (to - from + 1) / 2)
      exchange.responseBody.flush()
      throw IOException("connection dropped") // the server closes the connection
    }
    // Write failures, such as a client that hung up after a pause or cancel, are swallowed.
    runCatching { exchange.responseBody.use { it.write(data, from, to - from + 1) } }
  }

  private fun url(path: String) = "http://127.0.0.1:${server.address.port}/$path"

  /**
   * At 16 KiB/s the 128 KiB payload needs about 8 seconds, which leaves time to act on a running
   * download.
   */
  private fun slow(path: String, name: String, connections: Int = 2) =
    DownloadRequest(url(path), Destination(name), connections, speedLimit = SpeedLimit.kbps(16))

  private suspend fun DownloadTask.until(predicate: (DownloadState) -> Boolean) =
    withTimeout(20.seconds) { state.first(predicate) }

  /**
   * Waits until bytes have arrived, so a following pause or change acts on a transfer in progress
   * rather than on a queued task.
   */
  private suspend fun DownloadTask.started() =
    until { it is DownloadState.Downloading && it.progress.downloadedBytes > 0 }

  /**
   * getOrThrow turns a failed download into an error thrown in the test.
   */
  private suspend fun DownloadTask.file() = File(withTimeout(30.seconds) { await() }.getOrThrow())

  @Test
  fun resolveDescribesTheSource() = runBlocking {
    val source = ketch.resolve(url("named"))
    assertEquals(data.size.toLong(), source.totalBytes)
    assertTrue(source.supportsRanges)
    assertEquals("report.pdf", source.suggestedFileName)
    assertEquals(listOf("report.pdf"), source.files.map { it.name })
    val plain = ketch.resolve(url("dir/plain.bin"))
    assertEquals("plain.bin", plain.suggestedFileName)
    assertTrue(runCatching { ketch.resolve("ftp://127.0.0.1/a.bin") }.exceptionOrNull() is KetchError.Unsupported)
  }

  @Test
  fun downloadsInSegments() = runBlocking {
    val task = ketch.download(DownloadRequest(url("file.bin"), Destination("out.bin"), 4, speedLimit = SpeedLimit.mbps(1)))
    assertEquals(DownloadState.Queued, task.state.value)
    task.started()
    assertEquals(File(folder.root, "out.bin"), task.file())
    assertArrayEquals(data, task.file().readBytes())
    assertEquals(DownloadState.Completed(task.file().path), task.state.value)
    assertEquals(4, task.segments.value.size)
    assertTrue(task.segments.value.all { it.isComplete })
    // Four connections yield four segments, each fetched with its own ranged GET.
    assertEquals(4, requests.count { it.startsWith("GET /file.bin bytes=") })
  }

  @Test
  fun destinationsPickTheOutputFile() = runBlocking {
    suspend fun fetch(destination: String?) =
      ketch.download(DownloadRequest(url("named"), destination?.let(::Destination))).file()
    val sub = File(folder.root, "sub").path + "/"
    val file = File(folder.root, "deep/file.bin")
    // With no destination, the server's suggested name is used in the configured folder, and a
    // bare name goes there too. A path ending in a separator keeps the suggested name inside that
    // path. A full path is used as it is, and its missing parent is created.
    assertEquals(File(folder.root, "report.pdf"), fetch(null))
    assertEquals(File(folder.root, "name.bin"), fetch("name.bin"))
    assertEquals(File(sub, "report.pdf"), fetch(sub))
    assertEquals(file, fetch(file.path))
    assertArrayEquals(data, file.readBytes())
  }

  @Test
  fun serverWithoutRangesGetsOneGet() = runBlocking {
    val task = ketch.download(DownloadRequest(url("plain.bin"), Destination("plain.bin"), 4))
    assertArrayEquals(data, task.file().readBytes())
    // Without range support the requested 4 connections give way to one GET and one segment.
    assertEquals(1, requests.count { it.startsWith("GET") })
    assertEquals(1, task.segments.value.size)
  }

  @Test
  fun speedLimitsHoldTheRate() = runBlocking {
    // 128 KiB at 128 KiB/s can't take less than a second, whichever limit holds the rate.
    suspend fun assertTakesASecond(download: suspend () -> DownloadTask) {
      val started = System.nanoTime()
      assertArrayEquals(data, download().file().readBytes())
      assertTrue(System.nanoTime() - started >= 1_000_000_000L)
    }
    assertTakesASecond { ketch.download(DownloadRequest(url("a.bin"), speedLimit = SpeedLimit.kbps(128))) }
    val go = MutableStateFlow(false)
    assertTakesASecond {
      ketch.download(DownloadRequest(url("b.bin"), conditions = listOf(DownloadCondition.Test(go)))).also {
        // The limit is set while the unmet condition still holds the task back, so it is in place
        // before the first byte arrives.
        it.setSpeedLimit(128 * 1024)
        go.value = true
      }
    }
    // This request has no limit of its own, so only the global limit from the config can hold the
    // rate.
    ketch.updateConfig(config.copy(speedLimit = SpeedLimit.kbps(128)))
    assertTakesASecond { ketch.download(DownloadRequest(url("c.bin"))) }
  }

  @Test
  fun connectionsChangeMidDownload() = runBlocking {
    val task = ketch.download(slow("file.bin", "c.bin"))
    task.started()
    task.setConnections(4)
    // The running task is split again, so four segments still have bytes to fetch.
    withTimeout(10.seconds) { task.segments.first { segments -> segments.count { !it.isComplete } == 4 } }
    task.setSpeedLimit(0)
    assertArrayEquals(data, task.file().readBytes())
  }

  @Test
  fun pauseResumeCancelAndRemove() = runBlocking {
    val task = ketch.download(slow("file.bin", "p.bin"))
    task.started()
    task.pause()
    // Pause settles the state at once to Paused with the bytes written so far, and the byte count
    // of the resumed ranges below depends on that.
    val written = (task.state.value as DownloadState.Paused).progress.downloadedBytes
    assertTrue(written > 0)
    requests.clear()
    task.setSpeedLimit(0)
    task.resume()
    assertArrayEquals(data, task.file().readBytes())
    // Only the bytes not yet written were fetched again.
    val fetched = requests.filter { it.startsWith("GET") }.sumOf { request ->
      request.substringAfter("bytes=").split("-").let { it[1].toLong() - it[0].toLong() + 1 }
    }
    assertEquals(data.size - written, fetched)

    val moved = ketch.download(slow("file.bin", "first.bin"))
    moved.started()
    moved.pause()
    moved.setSpeedLimit(0)
    val target = File(folder.root, "moved.bin")
    // Resuming with a path moves the output, and the finished file lands at the new path.
    moved.resume(target.path)
    assertEquals(target, moved.file())
    assertArrayEquals(data, target.readBytes())

    val canceled = ketch.download(slow("file.bin", "x.bin"))
    canceled.started()
    canceled.cancel()
    assertEquals(DownloadState.Canceled, canceled.state.value)
    assertTrue(canceled.await().exceptionOrNull() is KetchError.Canceled)
    // remove drops only the canceled task from ketch.tasks, and the completed one stays.
    canceled.remove()
    assertFalse(canceled in ketch.tasks.value)
    assertTrue(task in ketch.tasks.value)
  }

  @Test
  fun schedulesAndConditionsHoldTheStart() = runBlocking {
    val met = MutableStateFlow(false)
    val request = DownloadRequest(url("s.bin"), Destination("s.bin"))
    val task = ketch.download(request.copy(schedule = DownloadSchedule.AfterDelay(300.milliseconds), conditions = listOf(DownloadCondition.Test(met))))
    // After 300 ms the task moves from Scheduled to Queued, but the unmet condition keeps it
    // Queued and no request is sent, not even HEAD.
    task.until { it is DownloadState.Scheduled }
    task.until { it == DownloadState.Queued }
    delay(300)
    assertEquals(DownloadState.Queued, task.state.value)
    assertTrue(requests.isEmpty())
    met.value = true
    assertArrayEquals(data, task.file().readBytes())

    val later = ketch.download(request.copy(schedule = DownloadSchedule.AtTime(Clock.System.now() + 1.hours)))
    later.until { it is DownloadState.Scheduled }
    // Rescheduling replaces both the schedule and the conditions, and the new schedule is stored
    // in the task's request.
    later.reschedule(DownloadSchedule.Immediate, listOf(DownloadCondition.Test(flowOf(true))))
    assertArrayEquals(data, later.file().readBytes())
    assertEquals(DownloadSchedule.Immediate, later.request.schedule)
  }

  @Test
  fun queuedTasksStartByPriority() = runBlocking {
    // The slow first task takes the one slot, so the other two must wait in the queue.
    ketch.updateConfig(config.copy(maxConcurrentDownloads = 1))
    val first = ketch.download(slow("first.bin", "first.bin"))
    first.started()
    val low = ketch.download(DownloadRequest(url("low.bin"), priority = DownloadPriority.LOW))
    val high = ketch.download(DownloadRequest(url("high.bin")))
    // The priority is raised after enqueueing, so this checks that a change reorders tasks that
    // are already waiting.
    high.setPriority(DownloadPriority.HIGH)
    delay(300)
    assertEquals(listOf(DownloadState.Queued, DownloadState.Queued), listOf(low.state.value, high.state.value))
    first.setSpeedLimit(0)
    listOf(first, low, high).forEach { assertArrayEquals(data, it.file().readBytes()) }
    // HEAD requests mark start order: high starts before low even though low was queued first.
    val heads = requests.filter { it.startsWith("HEAD") }.map { it.split(" ")[1] }
    assertEquals(listOf("/first.bin", "/high.bin", "/low.bin"), heads)
  }

  @Test
  fun statusAndConfig() = runBlocking {
    ketch.start()
    delay(50)
    val status = ketch.status()
    assertEquals(listOf(KetchApi.VERSION, KetchApi.REVISION), listOf(status.version, status.revision))
    assertTrue(status.uptime >= 50)
    assertEquals(config, status.config)
    assertTrue(status.system.processors > 0)
    ketch.updateConfig(config.copy(maxConnections = 3))
    assertEquals(3, ketch.status().config.maxConnections)
    val task = ketch.download(DownloadRequest(url("three.bin")))
    assertArrayEquals(data, task.file().readBytes())
    // The request gives no connection count, so the config's three connections make three
    // segments.
    assertEquals(3, task.segments.value.size)
  }

  @Test
  fun failuresEndInFailed() = runBlocking {
    val missing = ketch.download(DownloadRequest(url("missing"), Destination("m.bin")))
    assertEquals(404, (missing.await().exceptionOrNull() as KetchError.Http).code)
    assertTrue(missing.state.value is DownloadState.Failed)
    // With one connection the half body from /broken cannot be covered by another segment, and the
    // download ends in KetchError.Network.
    val broken = ketch.download(DownloadRequest(url("broken"), Destination("b.bin"), 1))
    assertTrue(broken.await().exceptionOrNull() is KetchError.Network)
  }

  @Test
  fun resegmentKeepsEveryByte() {
    // Segments must be numbered from 0 and tile the range from 0 to end with no gap and no
    // overlap.
    fun check(segments: List<Segment>, end: Long) {
      assertEquals(segments.indices.toList(), segments.map { it.index })
      assertEquals(0L, segments.first().start)
      segments.zipWithNext { a, b -> assertEquals(a.end + 1, b.start) }
      assertEquals(end, segments.last().end)
    }
    // A fresh 1000-byte range split three ways gets 333, 333 and 334 bytes, with the remainder at
    // the end.
    val fresh = HttpDownloadSource.resegment(listOf(Segment(0, 0, 999)), 3)
    check(fresh, 999)
    assertEquals(listOf(333L, 333L, 334L), fresh.map { it.totalBytes })
    val partly = listOf(Segment(0, 0, 499, 200), Segment(1, 500, 999, 100))
    for (connections in 1..5) {
      val segments = HttpDownloadSource.resegment(partly, connections)
      check(segments, 999)
      // Whatever the count, exactly that many unfinished segments are left, and any segment marked
      // complete holds all its bytes.
      assertEquals(connections, segments.count { !it.isComplete })
      assertTrue(segments.filter { it.isComplete }.all { it.downloadedBytes == it.totalBytes })
    }
    // Two connections keep both written parts; one joins the parts and fetches bytes 500..599 again.
    assertEquals(300L, HttpDownloadSource.resegment(partly, 2).sumOf { it.downloadedBytes })
    assertEquals(200L, HttpDownloadSource.resegment(partly, 1).sumOf { it.downloadedBytes })
  }

  @Test
  fun downloadsIntoAPickedDocumentTree() = runBlocking {
    // Set before the provider is built, because its callbacks resolve documents against dir.
    TreeProvider.dir = folder.newFolder("picked")
    AndroidContext.init(RuntimeEnvironment.getApplication())
    // DocumentsProvider only attaches when it is exported, grants URI permissions and is guarded
    // by MANAGE_DOCUMENTS for both read and write; otherwise creation throws a SecurityException.
    val info = ProviderInfo().apply {
      authority = "test.documents"
      exported = true
      grantUriPermissions = true
      readPermission = android.Manifest.permission.MANAGE_DOCUMENTS
      writePermission = android.Manifest.permission.MANAGE_DOCUMENTS
    }
    Robolectric.buildContentProvider(TreeProvider::class.java).create(info)
    val tree = DocumentsContract.buildTreeDocumentUri("test.documents", "root")
    // A tree URI counts as a directory destination, so the file is created in the tree under its
    // suggested name.
    val task = ketch.download(DownloadRequest(url("named"), Destination(tree.toString()), 2))
    val document = withTimeout(30.seconds) { task.await() }.getOrThrow()
    // The result is the document's content URI, not a file path.
    assertTrue(document, document.startsWith("content://test.documents/"))
    assertArrayEquals(data, File(TreeProvider.dir, "report.pdf").readBytes())
  }

  /** Stands in for the host's document provider: documents are files in [dir]. */
  class TreeProvider : DocumentsProvider() {
    override fun onCreate() = true

    override fun queryRoots(projection: Array<String>?) = MatrixCursor(arrayOf(DocumentsContract.Root.COLUMN_ROOT_ID))

    override fun queryDocument(documentId: String, projection: Array<String>?) =
      MatrixCursor(arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID)).apply { addRow(arrayOf(documentId)) }

    override fun queryChildDocuments(parentDocumentId: String, projection: Array<String>?, sortOrder: String?) =
      MatrixCursor(arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID))

    /**
     * Every document counts as inside every tree, so tree checks pass for any id.
     */
    override fun isChildDocument(parentDocumentId: String, documentId: String) = true

    /**
     * The display name doubles as the document id and as the file name in dir, which is why the
     * test finds report.pdf there.
     */
    override fun createDocument(parentDocumentId: String, mimeType: String, displayName: String): String {
      File(dir, displayName).createNewFile()
      return displayName
    }

    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
      ParcelFileDescriptor.open(File(dir, documentId), ParcelFileDescriptor.parseMode(mode))

    companion object {
      // Kept on the companion because the provider instance is created through Robolectric, not by
      // the test.
      lateinit var dir: File
    }
  }
}
