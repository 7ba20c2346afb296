/*
 * Base list row that holds an identifier and a number, which default to empty and -1.
 */
package com.syvinor.shake.internal

open class ListItem(
    val id: String = "",
    val value: Int = -1,
)
