package com.syvinor.shake.internal

import android.content.Context

/**
 * The SDK's services, wired once per application.
 */
internal class ShakeServices(context: Context) {
    val api = ShakeApi()
    val userRepository = UserRepository(api)
    val ticketRepository = TicketRepository(api)
    val pushTokenStore = UserTokenStore(context)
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
    val attachmentsManager = AttachmentsManager(context, FileUploader(api), userRepository, feedbackRepository)
    val chatSyncer = ChatSyncer(api, ticketRepository)
    val reportSubmitter = ReportSubmitter(api, reportManager)

    // Refreshes the session with the app state and network info.
    val configStore = object : SuspendCallHelper<Unit, Unit>() {
        override suspend fun execute(param: Unit?) = RefreshSessionJob(sessionManager, false, true, true)()
    }
}
