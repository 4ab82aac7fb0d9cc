package com.brinedor.ketch.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Defines conditions or criteria that must be met before a download can start
 * or resume.
 *
 * You can use a custom [Flow] of boolean values to represent the state of a
 * givencondition. This will help you to trigger the download when a condition
 * has changed.
 */
@Serializable
sealed class DownloadCondition {
    /**
     * Represents whether the condition is met
     */
    abstract fun isMet(): Flow<Boolean>

    /**
     * The flow is transient, so a deserialized Test always falls back to flowOf(true) and reports
     * the condition as met.
     */
    @Serializable
    @SerialName("test")
    data class Test(
        @Transient
        val flow: Flow<Boolean> = flowOf(true)
    ) : DownloadCondition() {
        override fun isMet(): Flow<Boolean> {
            return flow
        }
    }
}
