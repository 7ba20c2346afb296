package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage
import org.junit.Assert.*
import org.junit.Test

class ChatComponentsTest {
    private val diff = ChatItemDiffCallback()

    private fun message(body: String, first: Boolean = true) =
        ChatMessageComponent("m1", body, "1", bodyHash = body.hashCode()).apply { isFirstInGroup = first }

    @Test
    fun itemsMatchByIdAndContentByType() {
        assertTrue(diff.areItemsTheSame(LogoComponent("a"), ChatSpacerComponent("a", 8)))
        assertFalse(diff.areItemsTheSame(LogoComponent("a"), LogoComponent("b")))

        assertTrue(diff.areContentsTheSame(DividerComponent("d", "Today"), DividerComponent("d", "Today")))
        assertFalse(diff.areContentsTheSame(ChatDateComponent("d", "Mon"), ChatDateComponent("d", "Tue")))
        assertFalse(diff.areContentsTheSame(ReportField("f", "a"), ReportField("f", "b")))
        assertFalse(diff.areContentsTheSame(ChatBubbleComponent("r", "hi", "1"), ChatBubbleComponent("r", "hi", "2")))
        assertTrue(diff.areContentsTheSame(message("hi"), message("hi")))
        assertFalse(diff.areContentsTheSame(message("hi"), message("ho")))
        // A message that joins a group changes even with the same text.
        assertFalse(diff.areContentsTheSame(message("hi"), message("hi", first = false)))
        // Other pairs, even of different types, count as unchanged.
        assertTrue(diff.areContentsTheSame(LogoComponent("a"), LogoComponent("a")))
        assertTrue(diff.areContentsTheSame(ChatHeaderComponent("a", "x"), ChatSpacerComponent("a", 8)))
    }

    @Test
    fun payloadIsDateTextOrNewMessage() {
        assertEquals("Tue", diff.getChangePayload(ChatDateComponent("d", "Mon"), ChatDateComponent("d", "Tue")))
        val newer = message("ho")
        assertSame(newer, diff.getChangePayload(message("hi"), newer))
        assertNull(diff.getChangePayload(ChatBubbleComponent("r", "a", "1"), ChatBubbleComponent("r", "b", "1")))
    }

    @Test
    fun mapperFillsNullsAndHashesBody() {
        val pressed = mutableListOf<Any?>()
        val empty = ChatMessageMapper().createMessageComponent(ChatMessage()) { pressed += it }
        assertEquals(listOf("", "", "", false, 0), listOf(empty.id, empty.body, empty.timestamp, empty.failed, empty.bodyHash))
        empty.onPressed("x")
        assertEquals(listOf("x"), pressed)

        val sent = ChatMessageMapper().createMessageComponent(ChatMessage("7", "hi", "100", failed = true)) {}
        assertEquals(listOf("7", "hi", "100", true, "hi".hashCode()), listOf(sent.id, sent.body, sent.timestamp, sent.failed, sent.bodyHash))
    }
}
