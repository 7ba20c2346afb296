package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.ActivityEvent;

// Activity event listener: hands each event to the listener it was made with.
public final class ActivityTracker
{
	private final Listener listener;

	public ActivityTracker(Listener listener)
	{
		this.listener = listener;
	}

	public Listener getListener()
	{
		return listener;
	}

	public interface Listener
	{
		void onActivityEvent(ActivityEvent event);
	}
}
