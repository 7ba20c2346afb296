// Stand-in for a coordinator child's layout params, with its behavior.
package layout

import androidx.coordinatorlayout.widget.CoordinatorLayout

class ChildLayoutParams(width: Int, height: Int) : CoordinatorLayout.LayoutParams(width, height)
