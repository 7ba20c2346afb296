/*
 * A system-event row with plain text, built with view type 16.
 */
package com.syvinor.shake.internal

internal class SystemEventComponent(id: String, val text: String) : ChatItem(id, 16)
