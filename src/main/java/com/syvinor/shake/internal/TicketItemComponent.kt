/*
 * A ticket row with view type 16's sibling type 8; clicking does nothing unless onClick is given.
 */
package com.syvinor.shake.internal

internal class TicketItemComponent(
    id: String,
    val title: String,
    val message: String,
    val onClick: () -> Unit = {},
) : ChatItem(id, 8)
