package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment

/** Shows one attachment's image and its place among the report's attachments. */
internal class ShakeAttachmentFragment : BaseFragment(R.layout.shake_sdk_attachment_screen) {

    /** Null clears the image; a file that is not an image shows nothing. */
    fun onAttachmentChanged(attachment: Attachment?) {
        val image = attachment?.let { Drawable.createFromPath(it.localPath) }
        view?.findViewById<ImageView>(R.id.shake_sdk_attachment_image)?.setImageDrawable(image)
    }

    /** Shows the 1-based position; null hides it. */
    fun onIndexChanged(index: Int?) {
        view?.findViewById<TextView>(R.id.shake_sdk_attachment_index)?.text = index?.let { (it + 1).toString() }.orEmpty()
    }
}
