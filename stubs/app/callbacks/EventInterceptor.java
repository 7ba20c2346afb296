// Stands in for measurement's event interceptor.
package app.callbacks;

public interface EventInterceptor
{
}
