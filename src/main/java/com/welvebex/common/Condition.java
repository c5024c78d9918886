package com.welvebex.common;

import org.apache.tools.ant.BuildException;

/**
 * This class is the parent class of all condition checker.
 */
public interface Condition {
	public boolean eval() throws BuildException;
}
