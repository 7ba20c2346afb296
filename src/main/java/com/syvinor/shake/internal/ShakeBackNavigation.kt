package com.syvinor.shake.internal

import androidx.fragment.app.FragmentActivity

/**
 * System back on the SDK screens. The host's own back handling already leaves an opened list first,
 * then finishes the host, so nothing is added.
 */
internal object ShakeBackNavigation {
    fun register(activity: FragmentActivity) {}
}
