// Stands in for measurement's job holder: holds its service.
package app.holder;

public class JobHolder
{
	public Object service;
}
