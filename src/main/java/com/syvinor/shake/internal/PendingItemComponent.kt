package com.syvinor.shake.internal

/**
 * Something not done yet, such as a report still being sent; shown dimmed.
 */
internal class PendingItemComponent(id: String, val text: String) : ChatItem(id, 10)
