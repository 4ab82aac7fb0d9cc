/*
 * Defines the download service contract: callers watch tasks through a StateFlow, resolve URLs,
 * submit requests, change configuration and query status.
 */
package com.brinedor.ketch.api

import kotlinx.coroutines.flow.StateFlow

interface KetchApi {
    val tasks: StateFlow<List<DownloadTask>>
    val backendLabel: String

    @Throws(KetchError.Unsupported::class)
    suspend fun resolve(url: String, headers: Map<String, String> = emptyMap()): ResolvedSource
    suspend fun download(request: DownloadRequest): DownloadTask
    suspend fun status(): KetchStatus
    suspend fun updateConfig(config: DownloadConfig)
    suspend fun start()
    fun close()

    companion object {
        // Const values are inlined into callers at compile time.
        const val VERSION: String = KETCH_BUILD_VERSION
        const val REVISION: String = KETCH_BUILD_REVISION
    }
}
