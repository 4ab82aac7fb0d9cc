package com.brinedor.ketch.api

import kotlinx.serialization.Serializable

/**
 * Represents an individual file within a download source.
 *
 * @property id Identifier for the file within the source
 * @property name File name
 * @property size Known or estimated size in bytes (-1 if unknown)
 * @property metadata Source-specific key-value pairs
 */
@Serializable
data class SourceFile(
  val id: String,
  val name: String,
  val size: Long = -1,
  val metadata: Map<String, String> = emptyMap(),
)
