package com.syvinor.shake.internal

/** A form row: viewType picks its holder, itemId and tag find it again. */
internal open class BaseListItem(
    val itemId: Int,
    val viewType: Int,
    val tag: String,
)
