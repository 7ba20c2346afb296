package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.TouchEvent;

// Touch event listener: hands each event to the listener it was made with.
public final class TouchTracker
{
	private final Listener listener;

	public TouchTracker(Listener listener)
	{
		this.listener = listener;
	}

	public Listener getListener()
	{
		return listener;
	}

	public interface Listener
	{
		void onTouchEvent(TouchEvent event);
	}
}
