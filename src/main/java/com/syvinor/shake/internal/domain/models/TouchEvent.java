package com.syvinor.shake.internal.domain.models;

// A touch on the screen, for the activity history.
public final class TouchEvent
{
}
