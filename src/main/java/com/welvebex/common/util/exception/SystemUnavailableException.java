/*
 * Checked exception built from a caller's message; it adds no state beyond its serial version.
 */
package com.welvebex.common.util.exception;

public class SystemUnavailableException extends Exception {
	
	
	/**
	 * attribute for serial version
	 */
	private static final long serialVersionUID = -2923519285370432628L;

	public SystemUnavailableException(String message) {
		super(message);
	}

}
