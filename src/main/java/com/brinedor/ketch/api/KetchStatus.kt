/*
 * Serializable snapshot returned by KetchApi.status(): identity, uptime, configuration and system
 * info.
 */
package com.brinedor.ketch.api

import kotlinx.serialization.Serializable

@Serializable
data class KetchStatus(
    val name: String,
    val version: String,
    val revision: String,
    val uptime: Long,
    val config: DownloadConfig,
    val system: SystemInfo,
)
