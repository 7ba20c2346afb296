package com.syvinor.shake.internal

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the SDK screens, opening the chat of the "ticketId" extra, and is the navigator they call.
 */
class ShakeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        ServiceLocator.init(this)
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = ShakeChatFragment()
            fragment.arguments = Bundle().apply { putString("ticketId", intent.getStringExtra("ticketId")) }
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }

    fun close() {
        finish()
    }
}
