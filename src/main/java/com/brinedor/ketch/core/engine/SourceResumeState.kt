package com.brinedor.ketch.core.engine

import kotlinx.serialization.Serializable

/**
 * Describes how to resume a download.
 *
 * [sourceType] identifies the kind of source this state belongs to,
 * and [data] is an opaque string interpreted by that source to
 * continue the download.
 */
@Serializable
data class SourceResumeState(
  val sourceType: String,
  val data: String,
)
