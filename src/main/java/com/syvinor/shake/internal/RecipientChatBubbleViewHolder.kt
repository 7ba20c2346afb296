/*
 * Renders one incoming chat bubble in a list: the card takes its background color from the theme
 * once at creation, while bind fills the message and time and reshapes the card's corners for each
 * item. component must be assigned before bind, because reading an unset lateinit property throws.
 * The time text is always formatted but only shown when showTime is set.
 */
package com.syvinor.shake.internal

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.syvinor.shake.R
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

internal class RecipientChatBubbleViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val bubbleBackground: MaterialCardView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_recipient_bg)
    private val messageText: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_recipient_text)
    private val timeText: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_recipient_time)

    lateinit var component: ChatBubbleComponent

    init {
        // Without a theme the color falls back to transparent.
        bubbleBackground.setCardBackgroundColor(themeLoader()?.secondaryBackgroundColor ?: Color.TRANSPARENT)
    }

    override fun bind() {
        messageText.text = component.message
        timeText.text = DateFormatter.formatTime(component.timestamp)

        if (component.showTime) {
            timeText.visibility = View.VISIBLE
        } else {
            timeText.visibility = View.GONE
        }

        // A missing theme gives 0f, so every corner comes out square.
        val radius = themeLoader()?.borderRadius ?: 0f

        // Clockwise from top-left with radius 8f, the last bubble gets corners 8, 8, 8, 0 and any
        // earlier bubble gets 0, 8, 8, 0; both branches set all four corners, so a recycled holder
        // never keeps the previous item's shape.
        if (component.isLastInGroup) {
            // only the bottom-left corner stays square
            val builder = bubbleBackground.shapeAppearanceModel.toBuilder()
            builder.setTopLeftCorner(CornerFamily.ROUNDED, radius)
            builder.setTopRightCorner(CornerFamily.ROUNDED, radius)
            builder.setBottomRightCorner(CornerFamily.ROUNDED, radius)
            builder.setBottomLeftCorner(CornerFamily.ROUNDED, 0f)
            // Only assigning the built model changes the card; editing the builder alone has no
            // visible effect.
            bubbleBackground.shapeAppearanceModel = builder.build()
        } else {
            // both left corners stay square
            val builder = bubbleBackground.shapeAppearanceModel.toBuilder()
            builder.setTopLeftCorner(CornerFamily.ROUNDED, 0f)
            builder.setTopRightCorner(CornerFamily.ROUNDED, radius)
            builder.setBottomRightCorner(CornerFamily.ROUNDED, radius)
            builder.setBottomLeftCorner(CornerFamily.ROUNDED, 0f)
            bubbleBackground.shapeAppearanceModel = builder.build()
        }
    }
}
