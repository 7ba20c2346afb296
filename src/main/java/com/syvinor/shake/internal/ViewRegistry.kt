/*
 * Holds a mutable list of views that starts empty.
 */
package com.syvinor.shake.internal

import android.view.View

internal class ViewRegistry {
    val views = mutableListOf<View>()
}
