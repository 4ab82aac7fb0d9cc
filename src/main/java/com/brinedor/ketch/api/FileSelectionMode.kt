package com.brinedor.ketch.api

import kotlinx.serialization.Serializable

/**
 * Controls how users can select files.
 */
@Serializable
enum class FileSelectionMode {
  /**
   * Multiple file selection allowed.
   */
  MULTIPLE,

  /**
   * Single file selection only.
   */
  SINGLE,
}
