package com.syvinor.shake.internal

/** The device details a chat sends along; the chat view model only holds it. */
internal class DeviceInfoProvider
