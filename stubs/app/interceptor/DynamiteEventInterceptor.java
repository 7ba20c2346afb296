// Stands in for measurement's event interceptor proxy.
package app.interceptor;

import app.callbacks.EventInterceptor;

public class DynamiteEventInterceptor implements EventInterceptor
{
}
