/*
 * Binds one outgoing chat message into a rounded card. bind reads the lateinit component, fills
 * the body, time and status texts, then picks which footer shows and reshapes the card corners by
 * the message's place in its group. Because holders are recycled, every path sets all four footer
 * views and all four corners, so nothing from an earlier message stays visible.
 */
package com.syvinor.shake.internal

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.syvinor.shake.R

internal class ChatBubbleSenderViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val cardView: MaterialCardView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_bg)
    private val senderText: TextView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_text)
    private val timeText: TextView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_time)
    private val statusText: TextView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_status)
    private val errorText: TextView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_error)
    private val errorIcon: ImageView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_error_icon)

    /**
     * Must be set before bind; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var component: ChatMessageComponent

    /**
     * The background color is set once per holder. Without a theme loader it is transparent.
     */
    init {
        cardView.setCardBackgroundColor(themeLoader()?.accentColor ?: Color.TRANSPARENT)
    }

    override fun bind() {
        itemView.setSafeOnClickListener {}

        senderText.text = component.body

        // The status text is only refreshed when a status exists; otherwise the old text stays,
        // but the branches below hide it.
        val statusStringId = component.statusResId
        if (statusStringId != null) {
            statusText.text = itemView.context.getString(statusStringId)
        }
        timeText.text = DateFormatter.formatTime(component.timestamp)

        // Priority runs status, then failure, then time: a message with both a status and failed
        // set shows only the status, while one with neither but showTime set shows only the time.
        if (component.statusResId != null) {
            timeText.visibility = View.GONE
            statusText.visibility = View.VISIBLE
            errorText.visibility = View.GONE
            errorIcon.visibility = View.GONE
        } else if (component.failed) {
            timeText.visibility = View.GONE
            statusText.visibility = View.GONE
            errorText.visibility = View.VISIBLE
            errorIcon.visibility = View.VISIBLE
        } else if (component.showTime) {
            timeText.visibility = View.VISIBLE
            statusText.visibility = View.GONE
            errorText.visibility = View.GONE
            errorIcon.visibility = View.GONE

        } else {
            timeText.visibility = View.GONE
            statusText.visibility = View.GONE
            errorText.visibility = View.GONE
            errorIcon.visibility = View.GONE
        }

        // A missing theme gives a zero radius, so every corner is square.
        val borderRadius = themeLoader()?.borderRadius ?: 0f
        // The bottom-right corner stays square in both shapes; the first bubble of a group also
        // rounds top-right, while later ones leave top-right square.
        if (component.isFirstInGroup) {
            val shapeModel = cardView.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, borderRadius)
                .setTopRightCorner(CornerFamily.ROUNDED, borderRadius)
                .setBottomRightCorner(CornerFamily.ROUNDED, 0f)
                .setBottomLeftCorner(CornerFamily.ROUNDED, borderRadius)
                .build()
            cardView.shapeAppearanceModel = shapeModel
        } else {
            val shapeModel = cardView.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, borderRadius)
                .setTopRightCorner(CornerFamily.ROUNDED, 0f)
                .setBottomRightCorner(CornerFamily.ROUNDED, 0f)
                .setBottomLeftCorner(CornerFamily.ROUNDED, borderRadius)
                .build()
            cardView.shapeAppearanceModel = shapeModel
        }
    }

}
