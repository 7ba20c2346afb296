/*
 * Receives a future's outcome: its value, or its failure.
 */
package app.async;

public interface FutureCallback
{
	void onSuccess(Object result);

	void onFailure(Throwable t);
}
