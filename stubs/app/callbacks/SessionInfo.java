// Stands in for measurement's session details.
package app.callbacks;

public class SessionInfo
{
}
