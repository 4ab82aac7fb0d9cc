/*
 * Returns a location string for a new child file: under a content URI it creates the document and
 * returns its URI, otherwise it joins directory and name as a file path.
 */
package com.brinedor.ketch.core.file

import android.net.Uri
import android.provider.DocumentsContract
import com.brinedor.ketch.core.AndroidContext
import java.io.FileNotFoundException
import kotlinx.io.files.Path

@Throws(FileNotFoundException::class)
internal fun resolveChildPath(directory: String, fileName: String): String {
  val uri = Uri.parse(directory)
  return if (uri.scheme == "content") {
    // createDocument takes a document URI as its parent, so a tree URI is converted to the URI of
    // its root document.
    val rootUri = if (DocumentsContract.isTreeUri(uri)) {
      DocumentsContract.buildDocumentUriUsingTree(
        uri,
        DocumentsContract.getTreeDocumentId(uri),
      )
    } else {
      uri
    }
    val docUri = DocumentsContract.createDocument(
      AndroidContext.get().contentResolver,
      rootUri,
      "application/octet-stream",
      fileName
    ) ?: throw IllegalStateException(
      "Failed to create document '$fileName' in $directory"
    )
    docUri.toString()
  } else {
    // Plain file path
    Path(directory, fileName).toString()
  }
}
