/*
 * A chat row of ChatItem kind 1 that returns its label.
 */
package com.syvinor.shake.internal

internal class DividerComponent(id: String, private val label: String) : ChatItem(id, 1) {
    fun label() = label
}
