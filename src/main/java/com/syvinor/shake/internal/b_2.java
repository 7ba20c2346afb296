package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.ActivityEvent;

// Activity event listener: hands each event to the listener it was made with.
public final class b_2
{
	private final Listener listener;

	public b_2(Listener listener)
	{
		this.listener = listener;
	}

	public static Listener a(b_2 b)
	{
		return b.listener;
	}

	public interface Listener
	{
		void a(ActivityEvent event);
	}
}
