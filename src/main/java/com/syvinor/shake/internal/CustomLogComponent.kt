/*
 * A chat row of ChatItem kind 15 with content, a warning and an optional click action.
 */
package com.syvinor.shake.internal

class CustomLogComponent(
    id: String,
    val content: String,
    val warning: String,
    val onClick: (() -> Unit)? = null,
) : ChatItem(id, 15)
