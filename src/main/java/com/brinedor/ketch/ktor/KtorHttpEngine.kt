/*
 * Implements HttpEngine on the ktor client. Statuses outside 200..299 become KetchError.Http
 * before any body is read, and response headers are passed on with lower-case names.
 */
package com.brinedor.ketch.ktor

import com.brinedor.ketch.api.KetchError
import com.brinedor.ketch.core.HttpBody
import com.brinedor.ketch.core.HttpEngine
import com.brinedor.ketch.core.HttpResponseInfo
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.head
import io.ktor.client.request.header
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.isSuccess
import io.ktor.utils.io.readAvailable

/**
 * [HttpEngine] on the ktor client (CIO engine by default).
 */
class KtorHttpEngine(
  private val client: HttpClient = HttpClient(CIO) { engine { requestTimeout = 0 } },
) : HttpEngine {
  override suspend fun head(url: String, headers: Map<String, String>): HttpResponseInfo =
    client.head(url) { headers(headers) }.info()

  override suspend fun <T> get(
    url: String,
    headers: Map<String, String>,
    block: suspend (HttpResponseInfo, HttpBody) -> T,
  ): T = client.prepareGet(url) { headers(headers) }.execute { response ->
    val info = response.info()
    // The body is a channel over the open response. execute releases the response once block
    // returns, so the body must be read inside block.
    val channel = response.bodyAsChannel()
    // readAvailable returns -1 once the channel is closed, which matches HttpBody's end marker.
    block(info) { buffer, length -> channel.readAvailable(buffer, 0, length) }
  }

  override fun close() = client.close()

  private fun HttpRequestBuilder.headers(headers: Map<String, String>) =
    headers.forEach { (name, value) -> header(name, value) }

  private fun HttpResponse.info(): HttpResponseInfo {
    if (!status.isSuccess()) throw KetchError.Http(status.value)
    // Only the first value of a repeated header is kept.
    return HttpResponseInfo(status.value, headers.entries().associate { (name, values) -> name.lowercase() to values.first() })
  }
}
