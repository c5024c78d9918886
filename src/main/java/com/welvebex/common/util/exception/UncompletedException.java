/*
 * Checked exception whose no-argument constructor always supplies the same fixed message text.
 */
package com.welvebex.common.util.exception;

public class UncompletedException extends Exception {

	/**
	 * attribute for serial version
	 */
	private static final long serialVersionUID = -5854485055354744994L;

	public UncompletedException() {
		super("Function buiding, please wait.");

	}

}
