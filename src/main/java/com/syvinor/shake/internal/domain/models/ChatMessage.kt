/*
 * A chat message whose fields are all nullable and default to null, so ChatMessage() is valid.
 */
package com.syvinor.shake.internal.domain.models

data class ChatMessage(
    val id: String? = null,
    val body: String? = null,
    val timestamp: String? = null,
    val failed: Boolean? = null,
    val fromUser: Boolean? = null
)
