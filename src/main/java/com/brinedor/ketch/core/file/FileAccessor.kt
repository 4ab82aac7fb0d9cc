/*
 * Opens a download's output for positional writes. A content URI is opened read-write through the
 * ContentResolver; anything else is a local file whose parent folders are created first. Closing
 * releases the wrapped file or descriptor that owns the channel.
 */
package com.brinedor.ketch.core.file

import android.net.Uri
import com.brinedor.ketch.core.AndroidContext
import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

/**
 * Random-access writes to a plain file path or to a content:// URI (through the ContentResolver).
 */
internal class FileAccessor private constructor(
  private val channel: FileChannel,
  private val resource: Closeable,
) : RandomAccessHandle {
  override fun writeAt(offset: Long, data: ByteArray) {
    val buffer = ByteBuffer.wrap(data)
    // Positional writes do not move the channel's position, so segments can write at different
    // offsets at once. The loop covers short writes.
    while (buffer.hasRemaining()) channel.write(buffer, offset + buffer.position())
  }

  override fun preallocate(size: Long) {
    channel.truncate(size)
    // Truncate only shrinks, so a shorter file is grown by writing one byte at its last offset,
    // for example byte 999 for a size of 1000.
    if (channel.size() < size) channel.write(ByteBuffer.wrap(ByteArray(1)), size - 1)
  }

  override fun flush() = channel.force(false)

  override fun close() = resource.close()

  companion object {
    @Throws(FileNotFoundException::class)
    fun open(path: String): FileAccessor {
      val uri = Uri.parse(path)
      if (uri.scheme == "content") {
        val descriptor = AndroidContext.get().contentResolver.openFileDescriptor(uri, "rw")
          ?: throw FileNotFoundException(path)
        return FileAccessor(FileOutputStream(descriptor.fileDescriptor).channel, descriptor)
      }
      File(path).absoluteFile.parentFile?.mkdirs()
      val file = RandomAccessFile(path, "rw")
      return FileAccessor(file.channel, file)
    }
  }
}
