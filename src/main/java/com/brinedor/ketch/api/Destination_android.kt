package com.brinedor.ketch.api

import android.net.Uri
import android.provider.DocumentsContract

/**
 * Anything not a bare name or directory counts as a file, including non-tree content URIs.
 */
fun Destination.isFile(): Boolean = !this.isName() && !this.isDirectory()

fun Destination.isDirectory(): Boolean {
    val uri = Uri.parse(value)
    return if (uri.scheme == "content") {
        DocumentsContract.isTreeUri(uri)
    } else {
        // A trailing separator alone marks a directory.
        value.endsWith('/') || value.endsWith('\\')
    }
}

fun Destination.isName(): Boolean {
    // If there is a scheme, it can't be just a name
    if (Uri.parse(value).scheme != null) return false
    // If it doesn't contain slashes,
    // it's likely just a name/relative path
    return !value.contains('/') && !value.contains('\\')
}
