package com.syvinor.shake.internal

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity

/**
 * System back on the SDK screens: leaves an opened list first, then closes the host.
 */
internal object ShakeBackNavigation {
    fun register(activity: FragmentActivity) {
        activity.onBackPressedDispatcher.addCallback(activity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragments = activity.supportFragmentManager
                if (fragments.backStackEntryCount > 0) fragments.popBackStack() else activity.finish()
            }
        })
    }
}
