package com.syvinor.shake.internal

/**
 * The rows a screen shows, in order.
 */
class SettingsChange(private val items: List<ChatItem>) {
    fun items(): List<ChatItem> = items
}
