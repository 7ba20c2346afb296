/*
 * Acts as one bound function reference that routes a single argument to a method on one of several
 * fragments or state holders. The constructor passes the reference metadata to
 * FunctionReferenceImpl, which keeps the receiver. invoke then picks the target method from the
 * stored handle and casts both receiver and argument to the types that target expects.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.Ticket
import java.io.File
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The handle is fixed at construction, so an instance forwards to the same method on every call;
 * the other parameters only describe the reference and are stored by the superclass.
 */
internal class ReceiverDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val handle: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * The suppression covers the generic casts in cases 9, 10 and 14 to 20, where only the raw
     * ArrayList or Pair type is checked at runtime; a wrong receiver or argument type still throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(args: Any?) {
        // The handle selects which bound method reference this instance stands for
        when (handle) {
            0 -> (receiver as ShakeChatFragment).setupUi(args as SettingsChange)
            1 -> (receiver as ShakeChatFragment).setupTitle(args as Ticket)
            2 -> (receiver as ShakeChatFragment).enableSendButton(args as Boolean)
            3 -> (receiver as ShakeChatFragment).showUnreadBadge(args as Boolean)
            4 -> (receiver as ShakeActivityHistoryDetailFragment).onSettingsChanged(args as SettingsChange)
            5 -> (receiver as ShakeActivityHistoryDetailFragment).onFileChanged(args as File)
            6 -> (receiver as ShakeActivityHistoryDetailFragment).onLoadingChanged(args as Boolean)
            7 -> (receiver as ShakeInspectFragment).updateUI(args as SettingsChange)
            8 -> (receiver as ShakeInspectFragment).navigateToActivityHistory(args as Boolean)
            9 -> (receiver as ShakeInspectFragment).navigateToMetadata(args as ArrayList<ListItem>)
            10 -> (receiver as ShakeInspectFragment).navigateToCrash(args as ArrayList<ListItem>)
            11 -> (receiver as ShakeInspectFragment).showUnreadBadge(args as Boolean)
            12 -> (receiver as ShakeActivityHistoryFragment).onLoadingChanged(args as Boolean)
            13 -> (receiver as ShakeActivityHistoryFragment).onSettingsChanged(args as SettingsChange)
            14 -> (receiver as ShakeActivityHistoryFragment).onScreenshotChanged(args as Pair<String, Screenshot>)
            15 -> (receiver as ShakeActivityHistoryFragment).onScreenshotChanged(args as Pair<String, Screenshot>)
            16 -> (receiver as ShakeActivityHistoryFragment).onScreenshotChanged(args as Pair<String, Screenshot>)
            17 -> (receiver as ShakeActivityHistoryFragment).onScreenshotChanged(args as Pair<String, Screenshot>)
            18 -> (receiver as ShakeActivityHistoryFragment).onScreenshotChanged(args as Pair<String, Screenshot>)
            19 -> (receiver as ShakeActivityHistoryFragment).onScreenshotChanged(args as Pair<String, Screenshot>)
            20 -> (receiver as ShakeActivityHistoryFragment).onScreenshotChanged(args as Pair<String, Screenshot>)
            21 -> (receiver as ShakeActivityHistoryFragment).onFileChanged(args as File)
            22 -> (receiver as FeedbackState).onInputChanged(args as String)
            // The attachment and index arguments are cast to nullable types, so a null argument
            // passes through to these two handlers.
            23 -> (receiver as ShakeAttachmentFragment).onAttachmentChanged(args as Attachment?)
            24 -> (receiver as ShakeAttachmentFragment).onIndexChanged(args as Int?)
            25 -> (receiver as ShakeNewChatFragment).onSettingsChanged(args as SettingsChange)
            26 -> (receiver as ShakeNewChatFragment).onTextChanged(args as String)
            27 -> (receiver as ShakeNewChatFragment).onVisibilityChanged(args as Boolean)
            // Any handle other than 0 to 28, negatives included, falls to the else branch and
            // targets PreferenceWriter.
            28 -> (receiver as ShakeNewChatFragment).onLoadingChanged(args as Boolean)
            else -> (receiver as PreferenceWriter).onSettingsChanged(args as SettingsChange)
        }
    }
}
