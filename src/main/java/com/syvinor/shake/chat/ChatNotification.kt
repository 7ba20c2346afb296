/*
 * A ticket's chat notification; every field defaults to an empty string.
 */
package com.syvinor.shake.chat

data class ChatNotification(
    val id: String = "",
    val ticketId: String = "",
    val title: String = "",
    val message: String = "",
    var userId: String = ""
)
