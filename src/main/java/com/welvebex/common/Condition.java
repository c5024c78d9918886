package com.welvebex.common;

/**
 * This class is the parent class of all condition checker.
 */
public interface Condition {
	public boolean eval() throws BuildException;
}
