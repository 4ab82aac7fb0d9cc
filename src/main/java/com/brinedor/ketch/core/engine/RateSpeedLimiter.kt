/*
 * Paces throughput by reserving time. Each acquire moves nextFree on by bytes divided by rate,
 * then sleeps until that point, rounded up to whole milliseconds.
 */
package com.brinedor.ketch.core.engine

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Lets [bytesPerSecond] bytes through each second (0 lets everything through). Each acquire is paid
 * for before it returns, so N bytes take at least N / rate seconds.
 */
internal class RateSpeedLimiter(@Volatile var bytesPerSecond: Long) : SpeedLimiter {
  private val mutex = Mutex()
  private var nextFree = System.nanoTime()

  override suspend fun acquire(bytes: Int) {
    val rate = bytesPerSecond
    if (rate <= 0) return
    val waitNanos = mutex.withLock {
      val now = System.nanoTime()
      // Idle time is not saved up, so bursts after a pause are paced too. For example, 16384 bytes
      // at 16384 per second add one second.
      nextFree = maxOf(now, nextFree) + bytes * 1_000_000_000L / rate
      nextFree - now
    }
    delay((waitNanos + 999_999) / 1_000_000)
  }
}
