package com.syvinor.shake.internal.domain.models;

// A change in an activity's lifecycle, for the activity history.
public final class ActivityEvent
{
}
