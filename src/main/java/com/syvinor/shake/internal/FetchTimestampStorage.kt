package com.syvinor.shake.internal

internal interface FetchTimestampStorage<T> {
    fun save(value: T)

    fun getToken(): T?

    fun clearToken()
}
