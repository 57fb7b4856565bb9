/*
 * Operation modes passed to SafetyShell.start; at the final end(), only write stores the thread's
 * copy as base data.
 */
package com.dalrivo.safety;

public enum Option {
	write,read
}
