package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.TouchEvent;

// Touch event listener: hands each event to the listener it was made with.
public final class ba
{
	private final Listener listener;

	public ba(Listener listener)
	{
		this.listener = listener;
	}

	public static Listener a(ba b)
	{
		return b.listener;
	}

	public interface Listener
	{
		void a(TouchEvent event);
	}
}
