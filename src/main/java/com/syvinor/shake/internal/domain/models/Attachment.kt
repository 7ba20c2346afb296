/*
 * An attachment's two paths, name, extension and MIME type, compared by value.
 */
package com.syvinor.shake.internal.domain.models

data class Attachment(
    val filePath: String,
    val localPath: String,
    val name: String,
    val extension: String,
    val mimeType: String
)
