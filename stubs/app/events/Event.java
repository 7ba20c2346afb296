// Stands in for a coroutine dispatcher that resumes continuations.
package app.events;

public class Event
{
}
