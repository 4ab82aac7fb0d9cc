/*
 * Checks the public download models. It covers how speed limits are built, parsed and printed, and
 * that every model survives a kotlinx.serialization JSON round trip, with the exact JSON pinned
 * where the wire form matters. Destination kinds are checked separately for plain names, local
 * paths and content URIs.
 */
package com.brinedor.ketch.api

import com.brinedor.ketch.core.engine.SourceResumeState
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiModelsTest {
  /**
   * T is reified, so the serializer comes from the type argument: passing DownloadState rather
   * than a subclass makes the polymorphic serializer write the type discriminator. When json is
   * given, the encoded text must match it exactly before it is decoded.
   */
  private inline fun <reified T> roundTrip(value: T, json: String? = null): T {
    val text = Json.encodeToString(value)
    if (json != null) assertEquals(json, text)
    return Json.decodeFromString<T>(text)
  }

  @Test
  fun speedLimitsBuildParseAndPrint() {
    assertEquals(1000L, SpeedLimit.of(1000).bytesPerSecond)
    assertEquals(512L * 1024, SpeedLimit.kbps(512).bytesPerSecond)
    // Parsing trims surrounding whitespace and accepts an upper- or lower-case suffix, so " 2M "
    // equals mbps(2).
    assertEquals(SpeedLimit.mbps(2), SpeedLimit.parse(" 2M "))
    assertEquals(SpeedLimit.kbps(512), SpeedLimit.parse("512k"))
    assertEquals(SpeedLimit.of(1000), SpeedLimit.parse("1000"))
    assertEquals(SpeedLimit.Unlimited, SpeedLimit.parse("unlimited"))
    // Printing gives the lower-case suffix form: kbps(2) is 2048 bytes and prints as 2k, while
    // of(10000) prints as plain bytes.
    assertEquals(listOf("unlimited", "4m", "2k", "10000"), listOf(SpeedLimit.Unlimited, SpeedLimit.mbps(4), SpeedLimit.kbps(2), SpeedLimit.of(10000)).map { it.toString() })
    // Parsing never throws: zero, negatives, unknown words, a bare suffix and the empty string all
    // yield null, whereas the factories below throw. Each bad input doubles as the assertion
    // message, so a failure names it.
    for (bad in listOf("0", "-2m", "0k", "fast", "m", "")) assertNull(bad, SpeedLimit.parse(bad))
    assertThrows(IllegalArgumentException::class.java) { SpeedLimit.of(0) }
    assertThrows(IllegalArgumentException::class.java) { SpeedLimit.kbps(-1) }
  }

  @Test
  fun speedLimitJsonIsItsText() {
    assertEquals(SpeedLimit.mbps(2), roundTrip(SpeedLimit.mbps(2), "\"2m\""))
    assertEquals(SpeedLimit.Unlimited, roundTrip(SpeedLimit.Unlimited, "\"unlimited\""))
    assertEquals(SpeedLimit.of(1000), Json.decodeFromString<SpeedLimit>("\"1000\""))
    // Decoding goes through the same parser, so text it rejects surfaces as a
    // SerializationException rather than a null limit.
    assertThrows(SerializationException::class.java) { Json.decodeFromString<SpeedLimit>("\"fast\"") }
  }

  @Test
  fun modelsRoundTripThroughJson() {
    val progress = DownloadProgress(10, 100, 5)
    val states = listOf(
      DownloadState.Queued, DownloadState.Scheduled(DownloadSchedule.AfterDelay(5.seconds)),
      DownloadState.Downloading(progress), DownloadState.Paused(progress),
      DownloadState.Completed("/tmp/a"), DownloadState.Canceled,
    )
    val names = listOf("queued", "scheduled", "downloading", "paused", "completed", "canceled")
    states.zip(names).forEach { (state, name) ->
      val text = Json.encodeToString<DownloadState>(state)
      // Each state is encoded through the DownloadState serializer, so the JSON opens with the
      // lower-case type discriminator before any other field.
      assertTrue(text, text.startsWith("{\"type\":\"$name\""))
      assertEquals(state, Json.decodeFromString<DownloadState>(text))
    }
    val failed = roundTrip<DownloadState>(DownloadState.Failed(KetchError.Http(404))) as DownloadState.Failed
    assertEquals(404, (failed.error as KetchError.Http).code)

    val schedules = listOf(DownloadSchedule.Immediate, DownloadSchedule.AtTime(Instant.fromEpochSeconds(1_700_000_000)))
    assertEquals(schedules, roundTrip<List<DownloadSchedule>>(schedules))
    // Only the type survives encoding: the decoded test condition reports itself met even though
    // the original flow emitted false.
    val condition = roundTrip<DownloadCondition>(DownloadCondition.Test(flowOf(false)), "{\"type\":\"test\"}")
    assertTrue(runBlocking { condition.isMet().first() })

    assertEquals(Destination("a.bin"), roundTrip(Destination("a.bin"), "\"a.bin\""))
    val request = DownloadRequest(
      "http://h/a", Destination("/d/"), 3, mapOf("A" to "b"), SpeedLimit.kbps(8), DownloadPriority.HIGH,
      DownloadSchedule.AfterDelay(1.seconds),
    )
    assertEquals(request, roundTrip(request))
    val config = DownloadConfig("/d", 2, 1, SpeedLimit.mbps(1))
    // Inside a config the limit is written as its text form, not as a nested object.
    assertTrue(Json.encodeToString(config).contains("\"speedLimit\":\"1m\""))
    assertEquals(KetchStatus("n", "v", "r", 5, config, SystemInfo("os", "arch", 2, 3)), roundTrip(KetchStatus("n", "v", "r", 5, config, SystemInfo("os", "arch", 2, 3))))
    assertEquals(Segment(1, 10, 19, 4), roundTrip(Segment(1, 10, 19, 4)))
    assertEquals(SourceFile("id", "a.bin", 7), roundTrip(SourceFile("id", "a.bin", 7)))
    assertEquals(SourceResumeState("http", "[]"), roundTrip(SourceResumeState("http", "[]")))
  }

  @Test
  fun destinationKinds() {
    val tree = "content://docs/tree/root"
    val document = "content://docs/document/1"
    fun kinds(value: String) = Destination(value).let { listOf(it.isName(), it.isDirectory(), it.isFile()) }
    assertEquals(listOf(true, false, false), kinds("file.bin"))
    assertEquals(listOf(false, true, false), kinds("/downloads/"))
    assertEquals(listOf(false, true, false), kinds("C:\\downloads\\"))
    assertEquals(listOf(false, false, true), kinds("/downloads/file.bin"))
    assertEquals(listOf(false, true, false), kinds(tree))
    assertEquals(listOf(false, false, true), kinds(document))
  }
}
