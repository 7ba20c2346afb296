// Stands in for a coroutine dispatcher on an Android handler.
package app.handler;

import app.events.Event;

public class HandlerEvent extends Event
{
}
