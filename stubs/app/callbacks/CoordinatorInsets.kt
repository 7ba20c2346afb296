// Stand-in for CoordinatorLayout's private last-insets (n) and status-bar-background (o) fields.
package app.callbacks

import androidx.coordinatorlayout.widget.CoordinatorLayout
import insets.InsetsSnapshot
import java.util.WeakHashMap

private val lastInsets = WeakHashMap<CoordinatorLayout, InsetsSnapshot?>()
private val drawStatusBar = WeakHashMap<CoordinatorLayout, Boolean>()

var CoordinatorLayout.n: InsetsSnapshot?
    get() = lastInsets[this]
    set(value) { lastInsets[this] = value }

var CoordinatorLayout.o: Boolean
    get() = drawStatusBar[this] ?: false
    set(value) { drawStatusBar[this] = value }
