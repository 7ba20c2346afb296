package com.syvinor.shake.internal

import android.os.SystemClock
import android.view.View

/**
 * Acts on a click only when half a second has passed since the last one, so a double tap acts once.
 */
internal fun View.setSafeOnClickListener(onClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= 500) {
            lastClick = now
            onClick(it)
        }
    }
}
