/*
 * A notification's id, title and description, each empty by default.
 */
package com.syvinor.shake.internal.domain.models

data class NotificationEvent(
    val id: String = "",
    val title: String = "",
    val description: String = "",
)
