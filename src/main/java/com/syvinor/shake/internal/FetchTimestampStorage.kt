/*
 * Contract for storing, reading back and clearing one nullable string.
 */
package com.syvinor.shake.internal

internal interface FetchTimestampStorage {
    fun set(value: String)

    fun get(): String?

    fun clear()
}
