package com.syvinor.shake.internal

import android.content.Context

/**
 * The SDK's services, wired once per application.
 */
internal class ShakeServices(context: Context) {
    val api = ShakeApi()
    val userRepository = UserRepository(api)
    val ticketRepository = TicketRepository(api)
    val fetchTimestampStore = UserTokenStore(context, "chat_fetch_timestamp")
    val disconnectChatUseCase = DisconnectChatUseCase(api)
    val unregisterUserAction = UnregisterUserAction(
        userRepository, ticketRepository, fetchTimestampStore, disconnectChatUseCase, ClearChatNotificationsUseCase(context)
    )
    val reportObservables = ReportObservables()
    val reportManager = ReportManager(reportObservables)
    val sessionManager = SessionManager(context, userRepository)
    val chatSyncer = ChatSyncer(api, ticketRepository)
    val reportSubmitter = ReportSubmitter(api, reportManager)

    // Refreshes the session with the app state and network info.
    val configStore = object : SuspendCallHelper<Unit, Unit>() {
        override suspend fun execute(param: Unit?) = RefreshSessionJob(sessionManager, false, true, true)()
    }
}
