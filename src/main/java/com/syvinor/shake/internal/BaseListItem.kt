package com.syvinor.shake.internal

/** A form row; nothing reads its id, view type or tag, so they are not kept. */
internal open class BaseListItem(itemId: Int, viewType: Int, tag: String)
