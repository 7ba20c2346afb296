/*
 * A chat header row of ChatItem kind 5; its state is the title.
 */
package com.syvinor.shake.internal

internal class ChatHeaderComponent(id: String, private val title: String) : ChatItem(id, 5) {
    fun state() = title
}
