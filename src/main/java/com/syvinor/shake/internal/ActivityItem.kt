/*
 * A message paired with its timestamp, both fixed at creation.
 */
package com.syvinor.shake.internal

internal class ActivityItem(val timestamp: Long, val message: String)
