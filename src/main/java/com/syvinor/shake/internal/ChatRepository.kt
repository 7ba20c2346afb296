package com.syvinor.shake.internal

/** The chat's store; the chat view model is handed it and keeps nothing of it. */
internal class ChatRepository
