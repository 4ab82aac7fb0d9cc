/*
 * Build identity constants, exposed through KetchApi's companion as VERSION and REVISION.
 */
package com.brinedor.ketch.api

const val KETCH_BUILD_VERSION: String = "0.0.1-rc9"

const val KETCH_BUILD_REVISION: String = "543ba18"
