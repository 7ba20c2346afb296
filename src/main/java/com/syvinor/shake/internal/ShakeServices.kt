/*
 * Creates every SDK service in its constructor. Properties initialise in declaration order, so a
 * service can be given only those declared above it. userDataLoader and the ReportSender also
 * receive this instance while it is still being built. userRepository and ticketRepository are
 * shared by many of the services, and all the network-facing ones wrap the one api. Creating an
 * instance also registers activity lifecycle callbacks on the application.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.content.Context
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The SDK's services, wired once per application.
 */
internal class ShakeServices(context: Context) {
    val api = ShakeApi()
    val userRepository = UserRepository(api)
    val ticketRepository = TicketRepository(api)
    val pushTokenStore = UserTokenStore(context)
    /**
     * This second store, under its own name, keeps the chat fetch timestamp apart from the push
     * token.
     */
    val fetchTimestampStore = UserTokenStore(context, "chat_fetch_timestamp")
    val showChatNotificationUseCase = ShowChatNotificationUseCase(context)
    val chatNotificationHandler = ChatNotificationHandler(
        fetchTimestampStore, ticketRepository, userRepository, pushTokenStore, showChatNotificationUseCase
    )
    val disconnectChatUseCase = DisconnectChatUseCase(api)
    val unregisterUserAction = UnregisterUserAction(
        userRepository, ticketRepository, fetchTimestampStore, disconnectChatUseCase, ClearChatNotificationsUseCase(context)
    )
    val fetchTickets = FetchTickets(userRepository, ticketRepository)
    val ticketsFetcher = TicketsFetcher(fetchTickets, ticketRepository)
    val ticketMessageSeenUseCase = TicketMessageSeenUseCase(ticketRepository, userRepository)
    val userDataLoader = UserDataLoader(AppRepository(fetchTickets, chatNotificationHandler), this)
    val reportObservables = ReportObservables()
    val reportManager = ReportManager(reportObservables)
    val feedbackRepository = FeedbackRepository(reportManager, ReportMapper(), reportObservables)
    val activityHistoryDetailLogger = ActivityHistoryDetailLogger(context, LogWriter())
    val sessionManager = SessionManager(context, userRepository)
    val chatManager = ChatManager(disconnectChatUseCase, ticketRepository)
    val fileUploader = FileUploader(api)
    val attachmentsManager = AttachmentsManager(context, fileUploader, userRepository, feedbackRepository)
    val chatSyncer = ChatSyncer(api, ticketRepository)
    val reportSubmitter = ReportSubmitter(api, reportManager, fileUploader, context)

    // Reports go to the back end in the background.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // The activity in front, known from the lifecycle callbacks registered here once.
    val invocationObserver = InvocationLifecycleObserver().also {
        // The application context is cast to Application so the callbacks are registered for the
        // whole app.
        InvocationLifecycleCallbacks(context.applicationContext as Application, it).register()
    }
    /**
     * Screenshots go to a shake_screenshots folder in the app cache. The sender runs on the IO
     * scope declared above.
     */
    val silentReporter = SilentReporter(
        ScreenRecorder(), invocationObserver, ScreenshotTaker(File(context.cacheDir, "shake_screenshots")),
        ReportSender(this, scope), ReportConfig(false, true), ReportUi(invocationObserver)
    )

    // Activity and touch events, each recorded as an item of the activity history.
    val activityHistory = CopyOnWriteArrayList<ActivityItem>()
    /**
     * Activity events and touch events append to the same copy-on-write list, so entries of both
     * kinds sit in arrival order. The list can be read while the trackers add to it.
     */
    val activityTracker = ActivityTracker { activityHistory += ActivityItem(it.timestamp, it.message) }
    val touchTracker = TouchTracker { activityHistory += ActivityItem(it.timestamp, it.message) }

    // Refreshes the session with the app state and network info.
    val configStore = object : SuspendCallHelper<Unit, Unit>() {
        // Each call runs a new RefreshSessionJob. Calling the helper through invoke reaches this
        // through SuspendCallHelper's defaults.
        override suspend fun execute(param: Unit?) = RefreshSessionJob(sessionManager, false, true, true)()
    }
}
