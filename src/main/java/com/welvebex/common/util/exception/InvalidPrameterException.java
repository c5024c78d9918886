/*
 * Checked exception whose sole state is the message given to its constructor.
 */
package com.welvebex.common.util.exception;

public class InvalidPrameterException extends Exception {

	
	private static final long serialVersionUID = -23076671962309850L;
	
	public InvalidPrameterException(String string)
	{
		super(string);
	}

}
