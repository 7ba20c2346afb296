/*
 * A blank chat row of ChatItem kind 6; its state is its height.
 */
package com.syvinor.shake.internal

internal class ChatSpacerComponent(id: String, private val height: Int) : ChatItem(id, 6) {
    fun state() = height
}
