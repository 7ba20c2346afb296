/*
 * Shows the chat for one ticket: it reads the ticket id from the arguments, gets a FeedbackState
 * through its factory, and routes that state's messages, title, send flag and unread flag into the
 * list, toolbar title, send button and badge. onViewCreated must create viewModel before the setup
 * methods run, because their listeners call viewModel when clicked or typed into. Messages flow
 * through messageAdapter, and ScrollOnInsertObserver keeps the newest one in view. onResume and
 * onPause forward to the view model. Theme colours, radius and elevation come from themeLoader(),
 * with transparent or zero used when it returns null.
 */
package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Ticket

internal class ShakeChatFragment : BaseFragment(R.layout.shake_sdk_chat_screen_fragment) {

    private var viewModel: FeedbackState? = null

    private var messageAdapter = ShakeComponentAdapter()

    private var scrollObserver: RecyclerView.AdapterDataObserver? = null

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle or key still gives the factory a non-null id.
        val ticketId = arguments?.getString("ticketId").orEmpty()
        val viewModelFactory = FeedbackStateFactory.create(ticketId)
        // The provider is keyed to the fragment's own store, so a recreated view gets the same
        // FeedbackState back; the factory is only used when none exists yet.
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(FeedbackState::class.java)

        // Bind view models state
        viewModel?.apply {
            // Any stream that returns null leaves its part of the screen unbound.
            messages()?.observe(viewLifecycleOwner, ::setupUi)
            title()?.observe(viewLifecycleOwner, ::setupTitle)
            sendEnabled()?.observe(viewLifecycleOwner, ::enableSendButton)
            unreadBadge()?.observe(viewLifecycleOwner, ::showUnreadBadge)
        }

        // These run after super.onViewCreated, so view is set and the lookups inside them find the
        // inflated layout.
        setupToolbar()
        setupRecyclerView()
        setupSendButton()
        setupInputField()
    }

    override fun onResume() {
        super.onResume()
        viewModel?.resume()
    }

    override fun onPause() {
        super.onPause()
        viewModel?.pause()
    }

    private fun setupToolbar() {
        val toolbarRoot = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val chatToolbar = toolbarRoot?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)

        // With no context the drawable is null, and the toolbar then shows no navigation icon.
        val backArrowDrawable = context?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.shake_sdk_ic_back
            )
        }
        chatToolbar?.apply {
            navigationIcon = backArrowDrawable
            setNavigationOnClickListener { navigateBack() }

            // Returning true marks the click as handled.
            menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
                close()
                true
            }
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context).apply {
            reverseLayout = false
            // Stacking from the end keeps a short conversation pinned to the bottom, as chats
            // usually are.
            stackFromEnd = true
        }
        val recyclerView = view?.findViewById<RecyclerView>(R.id.shake_sdk_chat_screen_recyclerview)
        recyclerView?.apply {
            this.layoutManager = layoutManager
            adapter = messageAdapter
        }

        // The adapter outlives the view, so the previous view's observer is replaced.
        scrollObserver?.let(messageAdapter::unregisterAdapterDataObserver)
        // The observer keeps the fragment so it reads the adapter's item count at insert time, not
        // at registration.
        scrollObserver = ScrollOnInsertObserver(recyclerView, this).also(messageAdapter::registerAdapterDataObserver)
    }

    /**
     * Does nothing once the view is gone, because every lookup goes through view?.
     */
    fun setupTitle(ticket: Ticket) {
        val toolbarRoot = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val chatToolbarTitle = toolbarRoot?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
        chatToolbarTitle?.text = ticket.title
    }

    fun setupUi(list: SettingsChange) {
        // The adapter receives the whole current list each time, not just the new messages.
        messageAdapter.submitList(list.items())
    }

    private class ScrollOnInsertObserver(
        private val recyclerView: RecyclerView?,
        private val fragment: ShakeChatFragment
    ) : RecyclerView.AdapterDataObserver() {

        /**
         * Scrolls to the end for any insert, wherever it lands: with 3 items and 2 added,
         * itemCount is 5 and position 4 is shown.
         */
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Move to the last item of the list after an insert
            recyclerView?.scrollToPosition(fragment.messageAdapter.itemCount - 1)
        }
    }

    /**
     * Returns early when the view is gone; a disabled button is drawn at 30% opacity so it reads
     * as inactive.
     */
    fun enableSendButton(isEnabled: Boolean) {
        val sendButton =
            view?.findViewById<ImageButton>(R.id.shake_sdk_send_message_button)
                ?: return

        if (isEnabled) {
            sendButton.alpha = 1.0f
            sendButton.isEnabled = true
        } else {
            sendButton.alpha = 0.3f
            sendButton.isEnabled = false
        }
    }

    fun showUnreadBadge(isEnabled: Boolean) {
        val toolbarRoot = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val unreadMessagesBadge = toolbarRoot?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)
        if (isEnabled) {
            unreadMessagesBadge?.visibility = View.VISIBLE
        } else {
            // GONE also frees the badge's space in the toolbar.
            unreadMessagesBadge?.visibility = View.GONE
        }
    }

    private fun setupSendButton() {
        val sendButton = view?.findViewById<ImageButton>(R.id.shake_sdk_send_message_button)
        val input = view?.findViewById<EditText>(R.id.shake_sdk_send_message_input)

        // Set send button icon color
        sendButton?.setColorFilter(themeLoader()?.accentTextColor ?: Color.TRANSPARENT, android.graphics.PorterDuff.Mode.SRC_IN)

        // Set send button background color
        sendButton?.backgroundTintList =
            ColorStateList.valueOf(themeLoader()?.accentColor ?: Color.TRANSPARENT)

        sendButton?.setSafeOnClickListener {
            // The send request is made before the field is cleared; the clear then goes through
            // the watcher below, so the view model next receives an empty input.
            viewModel?.onSendButtonClicked()
            input?.text?.clear()
        }
    }

    private fun setupInputField() {
        val inputBackground = view?.findViewById<MaterialCardView>(R.id.shake_sdk_input_message_bg)
        // Without a theme the card is transparent, square-cornered and flat.
        inputBackground?.setCardBackgroundColor(themeLoader()?.secondaryBackgroundColor ?: Color.TRANSPARENT)
        inputBackground?.radius = themeLoader()?.borderRadius ?: 0f
        inputBackground?.elevation = themeLoader()?.elevation ?: 0f

        val input = view?.findViewById<EditText>(R.id.shake_sdk_send_message_input)
        input?.addTextChangedListener(object : TextWatcherAdapter() {
            // Every edit passes the whole current text to the view model, not just the changed
            // range.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                viewModel?.onInputChanged(text.toString())
            }
        })
        // This runs after the watcher is attached, so it sends an initial empty input to the view
        // model.
        input?.setText("")
    }
}
