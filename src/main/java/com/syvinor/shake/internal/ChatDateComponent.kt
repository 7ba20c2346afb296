/*
 * A chat row built with ChatItem kind 2 that returns its text.
 */
package com.syvinor.shake.internal

internal class ChatDateComponent(id: String, private val text: String) : ChatItem(id, 2) {
    fun text() = text
}
