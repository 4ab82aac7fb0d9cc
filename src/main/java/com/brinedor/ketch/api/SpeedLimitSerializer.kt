/*
 * Encodes a speed limit as one string, so it sits in JSON as plain text.
 */
package com.brinedor.ketch.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a [SpeedLimit] as the text that [SpeedLimit.toString] gives and reads it back with [SpeedLimit.parse].
 */
object SpeedLimitSerializer : KSerializer<SpeedLimit> {
  override val descriptor = PrimitiveSerialDescriptor("com.brinedor.ketch.api.SpeedLimit", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: SpeedLimit) = encoder.encodeString(value.toString())

  override fun deserialize(decoder: Decoder): SpeedLimit {
    val text = decoder.decodeString()
    // Text that parse rejects makes decoding fail with SerializationException rather than falling
    // back to some default limit.
    return SpeedLimit.parse(text) ?: throw SerializationException("Invalid speed limit: '$text'")
  }
}
