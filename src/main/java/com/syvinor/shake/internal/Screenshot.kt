package com.syvinor.shake.internal

/** A screenshot taken for an activity history entry, stored at path. */
internal class Screenshot(val path: String)
