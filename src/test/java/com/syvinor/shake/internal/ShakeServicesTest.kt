/*
 * Exercises ShakeServices use cases, jobs and coroutines against a local ShakeBackend, with
 * Dispatchers.Main swapped for Unconfined so work sent to Main runs in place. setUp builds a fresh
 * service graph with user u1 and one ticket on the server. Tests trigger handlers, then check
 * server state, repositories, key-value stores and posted notifications. runAndWait joins a use
 * case's launched children so assertions see finished work. The last tests cover
 * AttachmentManager, with HostProvider and Robolectric's content resolver serving file bytes for
 * content URIs.
 */
package com.syvinor.shake.internal

import android.app.*
import android.content.*
import android.database.MatrixCursor
import android.graphics.*
import android.net.Uri
import backend.ShakeBackend
import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.domain.models.*
import java.io.File
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.*
import okhttp3.Request
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShakeServicesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = ShakeBackend().start()
    private lateinit var s: ShakeServices
    private lateinit var ticket: String

    @Before
    fun setUp() {
        System.setProperty("shake.api.url", backend.url)
        // Unconfined runs Main-dispatched work on the calling thread; resetMain in tearDown undoes
        // it for later tests.
        Dispatchers.setMain(Dispatchers.Unconfined)
        s = ShakeServices(app)
        s.userRepository.user.value = User("u1")
        ticket = backend.addTicket("u1", "Crash on login")
    }

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        backend.stop()
    }

    /**
     * execute launches work into the use case's own scope; joining the children present at that
     * moment waits for it. Children started later are not awaited, and the !! fails if the scope
     * has no Job.
     */
    private fun UseCase<*, *>.runAndWait() = runBlocking {
        execute(null)
        scope.coroutineContext[Job]!!.children.toList().forEach { it.join() }
    }

    /**
     * Titles of notifications currently posted, one per notification, in the order the manager
     * reports them.
     */
    private fun shownTitles() = app.getSystemService(NotificationManager::class.java).activeNotifications.map { it.notification.extras.getString(Notification.EXTRA_TITLE) }

    @Test
    fun chatNotificationsAreShownOnceThenSkippedWithPushToken() = runBlocking {
        val received = mutableListOf<String>()
        val subscriber = ShowChatNotificationUseCase.Subscriber { received.add(it.message) }
        s.showChatNotificationUseCase.addSubscriber(subscriber)
        backend.reply(ticket, "We are on it")
        s.chatNotificationHandler.runAndWait()
        assertEquals(listOf("Crash on login"), shownTitles())
        assertEquals(listOf("We are on it"), received)

        RemoveSubscriberJob(s.showChatNotificationUseCase, subscriber)()
        backend.reply(ticket, "Fixed")
        s.chatNotificationHandler.runAndWait()
        assertEquals(2, shownTitles().size)
        assertEquals(listOf("We are on it"), received)

        s.pushTokenStore.set("push-token")
        backend.reply(ticket, "Please update")
        s.chatNotificationHandler.runAndWait()
        assertEquals(2, shownTitles().size)
        val stamp = s.fetchTimestampStore.get()!!.toLong()
        s.userRepository.user.value = null
        s.chatNotificationHandler.runAndWait()
        assertEquals(stamp, s.fetchTimestampStore.get()!!.toLong())
    }

    @Test
    fun unregisterClearsEverythingOnlyWithUser() = runBlocking {
        backend.reply(ticket, "Hello")
        s.userDataLoader.runAndWait()
        // A message sent to a ticket the server lacks is kept locally under that id, flagged
        // failed.
        SendChatMessageCoroutine(s, ChatSyncer.ChatSyncRequest("nope", "u1", "Lost")).run()
        assertEquals(true, s.ticketRepository.ticketMessages["nope"]!!.single().failed)
        assertEquals(1, s.ticketRepository.tickets.size)
        assertEquals(1, shownTitles().size)

        // As the assertions show, this run removes the user, the server's tickets and messages,
        // local tickets and messages, the fetch timestamp and every posted notification.
        LoadThemeCoroutine(s).run()
        assertNull(s.userRepository.getUser())
        assertTrue(backend.tickets.isEmpty() && backend.messages.isEmpty())
        assertTrue(s.ticketRepository.tickets.isEmpty() && s.ticketRepository.ticketMessages.isEmpty())
        assertNull(s.fetchTimestampStore.get())
        assertTrue(shownTitles().isEmpty())

        // With no user left, unregistering leaves the stored ticket and timestamp untouched.
        s.ticketRepository.tickets.add(Ticket("t9", "Kept"))
        s.fetchTimestampStore.set("5")
        s.unregisterUserAction.execute(null)
        assertEquals("5", s.fetchTimestampStore.get())
        assertEquals(1, s.ticketRepository.tickets.size)
    }

    @Test
    fun messageSeenNeedsUserWithId() = runBlocking {
        val message = backend.reply(ticket, "Seen?")
        // Only a user with a non-empty id marks the message seen: an empty id and a null user
        // leave it unseen.
        assertEquals(listOf(false, false, true), listOf(User(""), null, User("u1")).map {
            s.userRepository.user.value = it
            s.ticketMessageSeenUseCase(TicketMessageSeenUseCase.Params(message))
            backend.messages.single().seen
        })
        // The seen id is recorded once even though the use case ran three times.
        assertEquals(setOf(message), s.ticketRepository.seenMessageIds)
    }

    @Test
    fun feedbackFeedKeepsUserReportsNewestFirst() = runBlocking {
        // Three reports at times 5, 7 and 9; only the user-reported ones at 5 and 9 enter the
        // feed, newest first.
        listOf(5L to true, 7L to false, 9L to true).forEach {
            s.reportManager.add(ShakeReport(userReported = it.second, issueReportedTime = it.first))
        }
        val feed = s.feedbackRepository.execute().first()
        assertEquals(listOf(9L, 5L), feed.map { it.issueReportedTime })
        // pendingReports[2] is the report at time 9, yet the feed holds a different instance of
        // it.
        assertFalse(feed[0] === s.reportManager.pendingReports[2])
    }

    @Test
    fun activityLogIsWrittenAndWriteFailureSwallowed() {
        val file = File(app.cacheDir, "activities.txt")
        val items = listOf(ActivityItem(1000L, "Opened"), ActivityItem(2000L, "Closed"))
        s.activityHistoryDetailLogger.execute(ActivityHistoryDetailLogger.Params(file.path, items))
        // Each item is written as its formatted date, a space, a newline, the text and a blank
        // line.
        assertEquals("${ViewUtils.formatDate(app, 1000L)} \nOpened\n\n${ViewUtils.formatDate(app, 2000L)} \nClosed\n\n", file.readText())

        val missing = File(app.cacheDir, "no/dir/log.txt")
        s.activityHistoryDetailLogger.execute(ActivityHistoryDetailLogger.Params(missing.path, items))
        // A path in a missing directory writes nothing, and execute returns without throwing.
        assertFalse(missing.exists())
    }

    @Test
    fun sessionJobsRefreshOnlyValidSessionsAndClearChat() = runBlocking {
        val events = mutableListOf<String>()
        s.sessionManager.listeners.add(object : SessionManager.Listener {
            override fun onRefreshStarted() { events.add("started") }
            override fun onSessionUpdated(session: Session) { events.add("updated ${session.networkInfo}") }
        })
        // A user with an empty id makes the refresh do nothing, so no listener event fires.
        s.userRepository.user.value = User("")
        RefreshSessionCoroutine(s).run()
        assertTrue(events.isEmpty())

        s.userRepository.user.value = User("u1")
        // With a valid user the listener sees started, then updated; with these flags the session
        // metadata records reInit as false.
        RefreshSessionJob(s.sessionManager, false, true, true)()
        assertEquals("started", events[0])
        assertTrue(events[1].startsWith("updated "))
        assertEquals("false", s.sessionManager.currentSession.metadata["reInit"])

        s.ticketsFetcher.runAndWait()
        SendChatMessageCoroutine(s, ChatSyncer.ChatSyncRequest(ticket, "u1", "Hi")).run()
        // Clearing the session evicts pooled connections and drops messages but keeps tickets;
        // only ResetStateJob clears the tickets.
        ClearSessionJob(s.chatManager)()
        assertEquals(0, s.api.client.connectionPool.connectionCount())
        assertTrue(s.ticketRepository.ticketMessages.isEmpty())
        assertEquals("Crash on login", s.ticketRepository.tickets.single().title)
        ResetStateJob(s.chatManager)()
        assertTrue(s.ticketRepository.tickets.isEmpty())
    }

    @Test
    fun attachmentJobsUploadAndFollowUserAndReports() = runBlocking {
        val manager = s.attachmentsManager
        val published = mutableListOf<String?>()
        manager.listeners.add { published.add(it) }
        val file = File(app.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // A successful upload publishes the file's URL; a missing file publishes null, as the
        // second entry shows.
        UploadFileJob(manager, file.path)()
        UploadFileJob(manager, File(app.cacheDir, "gone.png").path)()
        assertNull(published[1])
        val bytes = s.api.client.newCall(Request.Builder().url(published[0]!!).build()).execute().body!!.bytes()
        assertEquals(listOf<Byte>(1, 2, 3), bytes.toList())

        // runBlocking runs on one thread, so yield is needed to let both launched jobs start
        // collecting before the changes below.
        val jobs = listOf(launch { LoadCurrentUserJob(manager)() }, launch { SyncAttachmentsCollector(manager)() })
        yield()
        s.userRepository.user.value = User("u2")
        // A user-reported report with a local screenshot makes its path a pending file of the
        // manager.
        s.reportManager.add(ShakeReport(userReported = true).apply { setLocalScreenshot(file.path) })
        withTimeout(5000) { while (manager.pendingFiles.isEmpty()) delay(10) }
        assertEquals("u2", manager.currentUser?.userId)
        assertEquals(listOf(file.path), manager.pendingFiles)
        // runBlocking waits for its children, so jobs still collecting must be cancelled for the
        // test to return.
        jobs.forEach { it.cancel() }
    }

    @Test
    fun configAndUpdatesAreCollectedIntoTheirStores() = runBlocking {
        // No log source: returns at once, storing nothing.
        val bare = ConfigStore(null)
        ObserveConfigJob(bare)()
        assertNull(bare.ticket)

        // Each publish is followed by yield so the collecting job can store it; the later ticket
        // replaces the first.
        val logs = LogSource()
        val store = ConfigStore(logs)
        val configJob = launch { ObserveConfigJob(store)() }
        logs.publish(Ticket("1", "First"))
        yield()
        logs.publish(Ticket("1", "Renamed"))
        yield()
        assertEquals("Renamed", store.ticket?.title)

        // Three notifications over two tickets; the unread ids form a set, so t2 appears once.
        val polled = listOf(ChatNotification("n1", "t2"), ChatNotification("n2", "t2"), ChatNotification("n3", "t3"))
        var errors = 0
        val events = EventSource({ polled })
        val repository = UpdateRepository(events)
        val poller = launch { events.observe(EventSource.EventSourceListener({}, { errors++ })) }
        val collector = launch { CollectUpdatesCoroutine(repository).run() }
        // Two yields give the poller and the collector their turns on runBlocking's single thread.
        yield()
        yield()
        assertEquals(setOf("t2", "t3"), repository.unreadTicketIds)

        // A failed poll reaches the error listener and polling goes on.
        val failing = EventSource({ throw java.io.IOException("offline") }, 1)
        val failingJob = launch { failing.observe(EventSource.EventSourceListener({}, { errors++ })) }
        // The counter is shared with the first poller's error listener. The loop has no timeout,
        // so it only ends once failures keep being reported.
        while (errors < 2) yield()
        listOf(configJob, poller, collector, failingJob).forEach { it.cancel() }
    }

    /**
     * Built per test instance, with cached naming the shake_attachments folder under the app's
     * cache directory.
     */
    private val manager = AttachmentManager(app, FilesProvider(app))
    private val cached = File(app.cacheDir, "shake_attachments")

    /** A host app's provider naming its files; the shadow resolver serves their bytes. */
    class HostProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_display_name")).apply { addRow(arrayOf("../" + u.lastPathSegment)) }
        override fun getType(u: Uri) = if (u.path!!.endsWith(".png")) "image/png" else "video/mp4"
        override fun insert(u: Uri, v: ContentValues?) = null
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    }

    private fun hostFile(name: String) = File(app.filesDir, name).also { f ->
        shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse("content://host/$name")) { f.inputStream() }
    }

    @Test
    fun filePathsAndContentUrisBuildAttachmentsAndImagesShrink() {
        val source = hostFile("notes.txt").apply { writeText("hello") }
        assertEquals(source.path, manager.buildAttachment(source.path)!!.localPath)
        val copied = manager.buildCopiedAttachment(source.path)!!
        assertEquals(listOf(source.path, "notes.txt", "txt", "text/plain"), listOf(copied.filePath, copied.name, copied.extension, copied.mimeType))
        // A second source of the same name gets its own copy
        File(app.filesDir, "x").mkdir()
        val twin = File(manager.buildCopiedAttachment(hostFile("x/notes.txt").apply { writeText("other") }.path)!!.localPath)
        // Copies sit one folder below cached, so the same-named twin got its own folder and the
        // first copy still reads hello.
        assertEquals(listOf(cached, "notes.txt", "hello", "other"), File(copied.localPath).run { listOf(parentFile!!.parentFile, name, readText(), twin.readText()) })
        assertNull(manager.buildAttachment(File(app.filesDir, "missing.txt").path))
        // A directory path yields no attachment, like a missing file.
        assertNull(manager.buildFileAttachment(app.filesDir.path))

        Robolectric.setupContentProvider(HostProvider::class.java, "host")
        hostFile("shot.png").outputStream().use {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        hostFile("clip.mp4").writeText("video")

        val image = manager.createAttachment(Uri.parse("content://host/shot.png"))!!
        // filePath ends up one folder below the cache directory and localPath one folder below
        // cached, both keeping the display name's last segment.
        assertEquals(listOf(app.cacheDir to "shot.png", cached to "shot.png"), listOf(image.filePath, image.localPath).map { File(it).run { parentFile!!.parentFile to name } })
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(image.localPath, bounds)
        // The 1600 by 1200 source is stored at 800 by 600, half of each side.
        assertEquals(listOf(800, 600), listOf(bounds.outWidth, bounds.outHeight))

        val video = manager.createAttachment(Uri.parse("content://host/clip.mp4"))!!
        assertEquals(app.cacheDir to "clip.mp4", File(video.filePath).run { parentFile!!.parentFile to name })
        hostFile("x/clip.mp4").writeText("other")
        manager.createAttachment(Uri.parse("content://host/x/clip.mp4"))
        // The video copy is not reduced, and a later clip with the same name does not overwrite
        // it.
        assertEquals("video", File(video.localPath).readText())
    }
}
