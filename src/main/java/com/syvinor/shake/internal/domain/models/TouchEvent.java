package com.syvinor.shake.internal.domain.models;

// A touch on the screen, for the activity history.
public final class TouchEvent
{
	// When it happened, and what happened.
	public final long timestamp;
	public final String message;

	public TouchEvent(long timestamp, String message)
	{
		this.timestamp = timestamp;
		this.message = message;
	}
}
