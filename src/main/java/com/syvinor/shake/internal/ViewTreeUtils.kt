package com.syvinor.shake.internal

import android.view.View

internal object ViewTreeUtils {
    /** True when view is ancestor itself or lies anywhere below it. */
    fun isDescendant(ancestor: View, view: View?): Boolean {
        var current: Any? = view
        while (current != null) {
            if (current === ancestor) return true
            current = (current as? View)?.parent
        }
        return false
    }
}
