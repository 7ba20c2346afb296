/*
 * Maps an input's value to a result, and may throw.
 */
package app.async;

public interface TransformFunction
{
	Object apply(Object input) throws Exception;
}
