package com.dalrivo.safety.cloning;

/**
 * Implemented by classes whose instances can be frozen;
 * {@link IFreezable#isFrozen()} tells whether the instance is frozen.
 */
public interface IFreezable {
	/**
	 * This only reports frozen state; it offers no way to freeze.
	 */
	boolean isFrozen();
}
