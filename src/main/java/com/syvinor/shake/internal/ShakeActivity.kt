package com.syvinor.shake.internal

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the SDK screens and is the navigator they call. It opens the chat of the "ticketId" extra,
 * or without one the inspect screen.
 */
class ShakeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        ServiceLocator.init(this)
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val ticketId = intent.getStringExtra("ticketId")
            val fragment = if (ticketId == null) ShakeInspectFragment() else ShakeChatFragment()
            fragment.arguments = Bundle().apply { putString("ticketId", ticketId) }
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }

    fun showList(titleRes: Int, items: ArrayList<ListItem>) {
        val fragment = ShakeListFragment()
        fragment.titleRes = titleRes
        fragment.items = items.filterIsInstance<ChatItem>()
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun close() {
        finish()
    }
}
