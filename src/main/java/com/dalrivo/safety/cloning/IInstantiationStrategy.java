/*
 * Contract for creating a new instance of a given class.
 */
package com.dalrivo.safety.cloning;

public interface IInstantiationStrategy {
	<T> T newInstance (Class<T> clazz);
}
