package com.syvinor.shake.internal.domain.models;

// A change in an activity's lifecycle, for the activity history.
public final class ActivityEvent
{
	// When it happened, and what happened.
	public final long timestamp;
	public final String message;

	public ActivityEvent(long timestamp, String message)
	{
		this.timestamp = timestamp;
		this.message = message;
	}
}
