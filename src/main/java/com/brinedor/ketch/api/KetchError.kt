/*
 * Errors that a download fails with. They are serializable so they can be reported, and each
 * case's SerialName tags it in encoded form.
 */
package com.brinedor.ketch.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Why a download or a call failed.
 */
@Serializable
sealed class KetchError : Exception() {
  /** The server answered with an error status. */
  @Serializable
  @SerialName("http")
  class Http(val code: Int, override val message: String? = "HTTP $code") : KetchError()

  /** The connection failed or broke off. */
  @Serializable
  @SerialName("network")
  class Network(override val message: String?) : KetchError()

  /** The engine can't fetch this URL. */
  @Serializable
  @SerialName("unsupported")
  class Unsupported(override val message: String?) : KetchError()

  @Serializable
  @SerialName("canceled")
  class Canceled : KetchError() {
    override val message: String get() = "Download canceled"
  }

  /**
   * The cause is Transient and is dropped on encoding, so a decoded Unknown has a null cause and
   * therefore a null message.
   */
  @Serializable
  @SerialName("unknown")
  class Unknown(@Transient override val cause: Throwable? = null) : KetchError() {
    override val message: String? get() = cause?.toString()
  }
}
