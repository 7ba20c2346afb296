/*
 * A chat row that holds a heading's text, with view type 11.
 */
package com.syvinor.shake.internal

internal class HeadingComponent(id: String, val text: String) : ChatItem(id, 11)
