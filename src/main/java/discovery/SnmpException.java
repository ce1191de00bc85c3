/*
 * Checked exception that carries only a message.
 */
package discovery;

public class SnmpException extends Exception
{
	public SnmpException(String s)
	{
		super(s);
	}

}
