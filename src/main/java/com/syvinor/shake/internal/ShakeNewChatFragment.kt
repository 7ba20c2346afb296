package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

/** Starts a chat: the opening rows, the draft message, the send button and a busy state. */
internal class ShakeNewChatFragment : BaseFragment(R.layout.shake_sdk_chat_screen_fragment) {
    private val adapter = ShakeComponentAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.shake_sdk_chat_screen_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ShakeNewChatFragment.adapter
        }
    }

    fun onSettingsChanged(change: SettingsChange) {
        adapter.submitList(change.items())
    }

    /** Leaves the field alone when it already holds the text, so typing keeps its cursor. */
    fun onTextChanged(text: String) {
        val input = view?.findViewById<EditText>(R.id.shake_sdk_send_message_input) ?: return
        if (input.text.toString() != text) input.setText(text)
    }

    fun onVisibilityChanged(visible: Boolean) {
        view?.findViewById<View>(R.id.shake_sdk_send_message_button)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The draft cannot be edited while the chat is being created. */
    fun onLoadingChanged(loading: Boolean) {
        view?.findViewById<View>(R.id.shake_sdk_send_message_input)?.isEnabled = !loading
    }
}
