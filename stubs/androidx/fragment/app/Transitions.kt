// Stands in for fragment-internal transition and special-effect classes.
package androidx.fragment.app

import android.graphics.Rect
import android.view.View

/** A fragment as the transition code sees it. */
class TransitionFragment(private val enterTransitionCallback: Any?) {
    fun getEnterTransitionCallback() = enterTransitionCallback
}

/** Special effects still running; complete ends one. */
class EffectTracker {
    val running = HashSet<Any?>()

    fun complete(effect: Any?) {
        running.remove(effect)
    }
}

/** An operation on a fragment, its effects tracked. */
class FragmentOperation(@JvmField val fragment: TransitionFragment, @JvmField val effects: EffectTracker)

/** An animation effect of an operation. */
class AnimationEffect(@JvmField val operation: FragmentOperation)

/** A transition effect; isPop when it runs reversed (popping). */
class TransitionEffect(@JvmField val isPop: Boolean)

object ViewBounds {
    /** Sets rect to the view's bounds on screen when it is attached. */
    @JvmStatic
    fun getBoundsOnScreen(view: View?, rect: Rect) {
        if (view != null && view.isAttachedToWindow) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            rect.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
        }
    }
}
