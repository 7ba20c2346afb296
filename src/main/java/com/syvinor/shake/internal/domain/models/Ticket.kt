/*
 * A ticket's id and title, compared by value as a data class.
 */
package com.syvinor.shake.internal.domain.models

data class Ticket(
    val id: String = "",
    val title: String = ""
)
