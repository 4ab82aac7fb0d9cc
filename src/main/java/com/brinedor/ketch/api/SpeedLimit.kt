package com.brinedor.ketch.api

import kotlinx.serialization.Serializable

/**
 * Speed limit value for download speed throttling.
 *
 * A value of [Unlimited] (0) means no speed limit is applied.
 * A positive value limits the download speed to that many bytes per second.
 *
 * Common speed limits can be constructed using [kbps] and [mbps]:
 * ```kotlin
 * val limit = SpeedLimit.mbps(2)  // 2 MB/s
 * val limit = SpeedLimit.kbps(512)  // 512 KB/s
 * val limit = SpeedLimit.of(1_000_000)  // 1 MB/s (decimal, raw bytes)
 * val noLimit = SpeedLimit.Unlimited  // No throttling
 * ```
 *
 * @property bytesPerSecond The speed limit in bytes per second, or 0 for unlimited
 */
@JvmInline
@Serializable(with = SpeedLimitSerializer::class)
value class SpeedLimit private constructor(val bytesPerSecond: Long) {

  /**
   * Whether this value means no throttling.
   */
  val isUnlimited: Boolean get() = bytesPerSecond == 0L

  /**
   * Returns a human-readable representation of this speed limit.
   * Uses the same format as [parse]: "unlimited", "4m", "2k".
   */
  override fun toString(): String = format(this)

  companion object {
    /**
     * No speed limit - downloads will use available bandwidth.
     */
    val Unlimited = SpeedLimit(0)

    /**
     * Creates a speed limit from a value in bytes per second.
     *
     * @param bytesPerSecond Speed limit in bytes per second (must be positive)
     * @return SpeedLimit with the specified value
     */
    fun of(bytesPerSecond: Long): SpeedLimit {
      // Zero is rejected here, so Unlimited is the only way to build a 0 value, and isUnlimited
      // cannot be reached by accident.
      require(bytesPerSecond > 0) { "bytesPerSecond must be positive" }
      return SpeedLimit(bytesPerSecond)
    }

    /**
     * Creates a speed limit from kilobytes (powers of 1024) per second.
     *
     * @param kilobytesPerSecond Speed limit in kilobytes per second (must be positive)
     * @return SpeedLimit with the specified value
     */
    fun kbps(kilobytesPerSecond: Long): SpeedLimit {
      // A zero or negative argument fails the require in of and throws.
      return of(kilobytesPerSecond * 1024)
    }

    /**
     * Creates a speed limit from megabytes (powers of 1024) per second.
     *
     * @param megabytesPerSecond Speed limit in megabytes per second (must be positive)
     * @return SpeedLimit with the specified value
     */
    fun mbps(megabytesPerSecond: Long): SpeedLimit {
      return of(megabytesPerSecond * 1024 * 1024)
    }

    /**
     * Parses a speed limit string into a [SpeedLimit].
     *
     * Supported formats:
     * - `"unlimited"` -> [Unlimited]
     * - `"2m"` -> 2·1024² bytes/sec
     * - `"512k"` -> 512·1024 bytes/sec
     * - `"1048576"` -> raw bytes/sec
     *
     * Unit suffixes `k` and `m` use powers of 1024 (binary),
     * consistent with [kbps] and [mbps].
     *
     * @param value The string to parse
     * @return The parsed [SpeedLimit], or null if the value is invalid
     */
    fun parse(value: String): SpeedLimit? {
      // Surrounding spaces and case are ignored, so " 2M " parses the same as "2m".
      val lower = value.trim().lowercase()
      if (lower == "unlimited") return Unlimited

      if (lower.endsWith("m")) {
        val num = lower.dropLast(1).toLongOrNull() ?: return null
        // toLongOrNull accepts "-2" and "0", so this check makes parse return null instead of
        // letting the require in of throw.
        if (num <= 0) return null
        return mbps(num)
      }

      if (lower.endsWith("k")) {
        val num = lower.dropLast(1).toLongOrNull() ?: return null
        if (num <= 0) return null
        return kbps(num)
      }

      // Plain number: raw bytes/sec
      val bytes = lower.toLongOrNull() ?: return null
      if (bytes <= 0) return null
      return of(bytes)
    }

    /**
     * Formats a speed limit as a human-readable string.
     *
     * Uses `unlimited`, `Nm` (megabytes), `Nk` (kilobytes), or plain bytes.
     *
     * @param limit The speed limit
     * @return Human-readable string (e.g. "unlimited", "4m", "2k", "10240")
     */
    internal fun format(limit: SpeedLimit): String {
      val bytes = limit.bytesPerSecond
      return when {
        // Must come first: 0 is divisible by 1024², so Unlimited would otherwise print as "0m".
        limit.isUnlimited -> "unlimited"
        // Megabytes are tested before kilobytes because every multiple of 1024² is also a multiple
        // of 1024; 4194304 becomes "4m" rather than "4096k". The output parses back to the same
        // value.
        bytes % (1024 * 1024) == 0L -> "${bytes / (1024 * 1024)}m"
        bytes % 1024 == 0L -> "${bytes / 1024}k"
        else -> bytes.toString()
      }
    }
  }
}
