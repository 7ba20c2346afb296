package com.syvinor.shake.internal

/** The device details a chat sends along; the chat view model is handed it and keeps nothing of it. */
internal class DeviceInfoProvider
