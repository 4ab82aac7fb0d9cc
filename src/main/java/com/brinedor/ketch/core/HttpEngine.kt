/*
 * The boundary between the downloader and an HTTP client. HEAD probes size and range support, GET
 * streams a body that can be read only inside its block, and close releases the client.
 */
package com.brinedor.ketch.core

/**
 * The HTTP client the engine downloads through. Implementations throw
 * [com.brinedor.ketch.api.KetchError.Http] for an error status.
 */
interface HttpEngine {
  suspend fun head(url: String, headers: Map<String, String>): HttpResponseInfo

  /** Sends a GET and hands its status, headers and body to [block] while the response is open. */
  suspend fun <T> get(
    url: String,
    headers: Map<String, String>,
    block: suspend (HttpResponseInfo, HttpBody) -> T,
  ): T

  fun close()
}

/**
 * @property headers Header values by lower-case name
 */
class HttpResponseInfo(val statusCode: Int, val headers: Map<String, String>)

fun interface HttpBody {
  /** Reads at most [length] bytes into [buffer]; returns how many, or -1 at the end of the body. */
  suspend fun read(buffer: ByteArray, length: Int): Int
}
