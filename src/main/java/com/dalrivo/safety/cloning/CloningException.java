package com.dalrivo.safety.cloning;

/**
 * Exception for all exceptional cases
 * during cloning; 
 */
public class CloningException extends RuntimeException {

	private static final long serialVersionUID = 3815175312001146867L;

	/**
	 * Unchecked, so callers of the cloner need no throws clause.
	 */
	public CloningException(String message, Throwable cause) {
		super(message, cause);
	}

}
