/*
 * Checked exception that carries only the message its caller passes in.
 */
package com.welvebex.common.util.exception;

public class CreateDirectoryFailedException extends Exception {

	private static final long serialVersionUID = 2843001747754351338L;

	public CreateDirectoryFailedException(String e)
	{
		super(e);
	}
	
}
