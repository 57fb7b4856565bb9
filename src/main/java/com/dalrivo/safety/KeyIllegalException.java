/*
 * Unchecked exception that SafetyShell throws when the current thread has no started operation.
 */
package com.dalrivo.safety;

public class KeyIllegalException extends RuntimeException {

	private static final long serialVersionUID = 5046047366291781707L;

}
