// Stand-in for CoordinatorLayout's private last-insets and status-bar-background fields.
package app.callbacks

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import java.util.WeakHashMap

/**
 * Only these setters fill it; CoordinatorLayout's field follows dispatched insets.
 */
private val lastInsetsOf = WeakHashMap<CoordinatorLayout, WindowInsetsCompat?>()
private val drawStatusBarOf = WeakHashMap<CoordinatorLayout, Boolean>()

var CoordinatorLayout.lastInsets: WindowInsetsCompat?
    get() = lastInsetsOf[this]
    set(value) { lastInsetsOf[this] = value }

var CoordinatorLayout.drawStatusBarBackground: Boolean
    get() = drawStatusBarOf[this] ?: false
    set(value) { drawStatusBarOf[this] = value }
