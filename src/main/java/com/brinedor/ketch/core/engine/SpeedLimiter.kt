package com.brinedor.ketch.core.engine

/**
 * Rate-limiting contract for transferred bytes.
 */
public fun interface SpeedLimiter {
  /**
   * Suspends until [bytes] are permitted through.
   */
  public suspend fun acquire(bytes: Int)

  /**
   * Holds a shared Unlimited instance whose acquire ignores the byte count.
   */
  public companion object {
    /**
     * A limiter that never blocks — for use when no speed
     * restriction is desired.
     */
    public val Unlimited: SpeedLimiter = SpeedLimiter {}
  }
}
