package com.brinedor.ketch.core.file

/**
 * Internal file handle for random-access writes during download.
 */
internal interface RandomAccessHandle {
  /**
   * Writes land at an absolute offset, so chunks need not arrive in order.
   */
  fun writeAt(offset: Long, data: ByteArray)
  fun preallocate(size: Long)
  fun flush()
  fun close()
}
