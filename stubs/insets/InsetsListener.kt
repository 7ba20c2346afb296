// Stand-in for a window insets listener.
package insets

import android.view.View

interface InsetsListener {
    fun onApplyWindowInsets(view: View?, insets: InsetsSnapshot?): InsetsSnapshot?
}
