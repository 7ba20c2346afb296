/*
 * Forwards a view click to a view holder's click or long-click callback, passing the holder's
 * adapter position.
 */
package com.syvinor.shake.internal

import android.view.View

internal class ItemClickListener(
    private val kind: Int,
    private val holder: ClickableViewHolder,
) : Function1<View, Unit> {

    override operator fun invoke(view: View) {
        // kind 0 selects the plain click; any other value selects the long click.
        if (kind == 0) {
            holder.onClick?.invoke(holder.adapterPosition)
        } else {
            holder.onLongClick?.invoke(holder.adapterPosition)
        }
    }
}
