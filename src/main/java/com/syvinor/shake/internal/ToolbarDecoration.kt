package com.syvinor.shake.internal

import android.graphics.Canvas
import android.graphics.Paint
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a thin line in the toolbar title's colour over the top of the list once it is scrolled.
 */
internal class ToolbarDecoration(private val toolbarTitle: TextView?) : RecyclerView.ItemDecoration() {
    private val paint = Paint()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val title = toolbarTitle ?: return
        if (!parent.canScrollVertically(-1)) return
        paint.color = title.currentTextColor and 0x33FFFFFF
        canvas.drawRect(0f, 0f, parent.width.toFloat(), parent.resources.displayMetrics.density, paint)
    }
}
