// Stands in for a cleaner's reference: listed in its registry until cleared.
package app.support;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupRef extends PhantomReference<Object>
{
	public final Set registry;
	public final Runnable action;

	public CleanupRef(Object referent, ReferenceQueue<Object> queue, Set registry, Runnable action)
	{
		super(referent, queue);
		this.registry = registry;
		this.action = action;
	}
}
