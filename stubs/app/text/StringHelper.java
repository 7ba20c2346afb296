// Stands in for a string helper.
package app.text;

public final class StringHelper
{
	public static String concat(String a, String b)
	{
		return a + b;
	}
}
