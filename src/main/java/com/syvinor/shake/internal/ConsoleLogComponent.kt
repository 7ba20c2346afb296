/*
 * A chat row of ChatItem kind 14 with console text and an optional click action.
 */
package com.syvinor.shake.internal

internal class ConsoleLogComponent(id: String, val content: String, val onClick: (() -> Unit)? = null) : ChatItem(id, 14)
