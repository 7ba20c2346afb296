/*
 * Turns a resolver into a future: a new completer is attached to the resolver and returned, not
 * yet done.
 */
package app.adapter;

import app.async.PropagatingResolver;
import app.completer.ResultCompleter;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureAdapter
{
	// The resolver completes the returned future.
	public static ListenableFuture toFuture(PropagatingResolver resolver)
	{
		ResultCompleter completer = new ResultCompleter();
		resolver.attach(completer);
		return completer;
	}
}
