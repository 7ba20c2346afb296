package com.syvinor.shake.internal

/** The chat's store; the chat view model only holds it. */
internal class ChatRepository
