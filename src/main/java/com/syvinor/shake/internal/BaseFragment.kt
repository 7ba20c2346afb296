package com.syvinor.shake.internal

import androidx.fragment.app.Fragment
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

/**
 * A screen of the SDK, shown by ShakeActivity, which is its navigator.
 */
abstract class BaseFragment(layoutId: Int) : Fragment(layoutId) {

    fun themeLoader(): ShakeThemeLoader? = ServiceLocator.getThemeLoader()

    fun navigator(): ShakeActivity? = activity as? ShakeActivity

    fun navigateBack() {
        activity?.onBackPressed()
    }

    fun close() {
        navigator()?.close()
    }
}
