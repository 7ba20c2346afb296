package com.syvinor.shake.internal

/**
 * A panel of buttons shown as one rounded block.
 */
internal class PanelComponent(id: String, private val items: List<PanelButtonItem>) : ChatItem(id, 9) {
    fun items() = items
}
