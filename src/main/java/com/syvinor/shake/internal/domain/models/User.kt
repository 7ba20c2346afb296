/*
 * A user identified by id alone, so equal ids make equal users.
 */
package com.syvinor.shake.internal.domain.models

data class User(val userId: String)
