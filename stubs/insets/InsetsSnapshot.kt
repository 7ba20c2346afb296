// Stand-in for a window insets value; impl is the insets themselves.
package insets

import androidx.core.view.WindowInsetsCompat

data class InsetsSnapshot(val impl: WindowInsetsCompat) {
    fun topInset(): Int = impl.systemWindowInsetTop
}
