package com.brinedor.ketch.api

import kotlinx.serialization.Serializable

/**
 * What a URL serves, found before downloading it.
 *
 * @property totalBytes Size in bytes (-1 if unknown)
 * @property supportsRanges Whether the server serves byte ranges, so the download can be segmented
 */
@Serializable
data class ResolvedSource(
  val url: String,
  val totalBytes: Long,
  val supportsRanges: Boolean,
  val suggestedFileName: String,
  val files: List<SourceFile>,
  val selectionMode: FileSelectionMode,
)
