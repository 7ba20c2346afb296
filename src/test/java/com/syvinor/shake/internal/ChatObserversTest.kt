package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: kotlinx's stack-trace recovery of the failed poll probes android.os.Build.
@RunWith(RobolectricTestRunner::class)
class ChatObserversTest {

    @Test
    fun configAndUpdatesAreCollectedIntoTheirStores() = runBlocking {
        // No log source: returns at once, storing nothing.
        val bare = ConfigStore(null)
        ObserveConfigJob(bare)()
        assertNull(bare.ticket)

        val logs = LogSource()
        val store = ConfigStore(logs)
        val configJob = launch { ObserveConfigJob(store)() }
        logs.publish(Ticket("1", "First"))
        yield()
        logs.publish(Ticket("1", "Renamed"))
        yield()
        assertEquals("Renamed", store.ticket?.title)

        val polled = listOf(ChatNotification("n1", "t2"), ChatNotification("n2", "t2"), ChatNotification("n3", "t3"))
        var errors = 0
        val events = EventSource({ polled })
        val repository = UpdateRepository(events)
        val poller = launch { events.observe(EventSource.EventSourceListener({}, { errors++ })) }
        val collector = launch { CollectUpdatesCoroutine(repository).run() }
        yield()
        yield()
        assertEquals(setOf("t2", "t3"), repository.unreadTicketIds)

        // A failed poll reaches the error listener and polling goes on.
        val failing = EventSource({ throw java.io.IOException("offline") }, 1)
        val failingJob = launch { failing.observe(EventSource.EventSourceListener({}, { errors++ })) }
        while (errors < 2) yield()
        listOf(configJob, poller, collector, failingJob).forEach { it.cancel() }
    }
}
