/*
 * A plain text row, built with view type 0.
 */
package com.syvinor.shake.internal

internal class TextComponent(id: String, val text: String) : ChatItem(id, 0)
