/*
 * Styles and wires the attach button row of a list: on creation the add-file button gets an oval
 * background in the theme's secondary background colour and the theme's elevation, and
 * setOnAddFileClick runs a caller's action on taps anywhere on the attachment root.
 */
package com.syvinor.shake.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

internal class AttachButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Read once per holder; without it the button is transparent and has zero elevation.
     */
    private val themeLoader: ShakeThemeLoader? = ServiceLocator.getThemeLoader()
    private val attachmentRoot: FrameLayout? = itemView.findViewById(R.id.shake_sdk_button_attachment_root)
    private val addFileButton: FrameLayout? = itemView.findViewById(R.id.shake_sdk_button_add_file)

    init {
        addFileButton?.background = createButtonBackground()
        addFileButton?.elevation = themeLoader?.elevation ?: 0f
    }

    fun setOnAddFileClick(onClick: () -> Unit) {
        attachmentRoot?.setSafeOnClickListener {
            onClick()
        }
    }

    private fun createButtonBackground(): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(themeLoader?.secondaryBackgroundColor ?: Color.TRANSPARENT)
        }
    }

}
