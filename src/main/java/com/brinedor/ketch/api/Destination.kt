/*
 * Wraps a destination string in a serializable inline value class.
 */
package com.brinedor.ketch.api

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * Serializes as the bare string, not as an object.
 */
@Serializable
@JvmInline
value class Destination(val value: String)
