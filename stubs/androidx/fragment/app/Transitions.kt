// Stands in for fragment-internal transition and special-effect classes.
package androidx.fragment.app

import android.graphics.Rect
import android.view.View

/** A fragment as the transition code sees it. */
class TransitionFragment(private val enterTransitionCallback: Any?) {
    fun getEnterTransitionCallback() = enterTransitionCallback
}

/** Special effects still running; c completes one. */
class EffectTracker {
    val running = HashSet<Any?>()

    fun c(effect: Any?) {
        running.remove(effect)
    }
}

/** An operation on fragment c, its effects tracked by a. */
class D0_2(@JvmField val c: TransitionFragment, @JvmField val a: EffectTracker)

/** An animation effect of operation c. */
class e_2(@JvmField val c: D0_2)

/** A transition effect; o when it runs reversed (popping). */
class m_2(@JvmField val o: Boolean)

open class w0_2

object r0_2 {
    @JvmField
    val a = w0_2()
}

object y0_2 {
    /** Sets rect to the view's bounds on screen when it is attached. */
    @JvmStatic
    fun g(view: View?, rect: Rect) {
        if (view != null && view.isAttachedToWindow) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            rect.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
        }
    }
}
