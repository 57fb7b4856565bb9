/*
 * Unchecked exception that SafetyShell.start throws when its option argument is null; the message
 * is optional.
 */
package com.dalrivo.safety;

/**
 * 该异常表示start方法中的参数却为null
 *
 */
public class OptionNullException extends RuntimeException {

	private static final long serialVersionUID = -5998489736849408666L;

	public OptionNullException() {
	}

	public OptionNullException(String msg) {
		super(msg);
	}
}
