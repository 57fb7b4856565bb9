package com.dalrivo.safety.cloning;

import java.lang.reflect.Field;

/**
 * Callback notified while a cloner clones an object and its fields.
 */
public interface IDumpCloned {
	void cloning(Field field, Class<?> clazz);
	/**
	 * This is called once per object, while cloning is called per field.
	 */
	void startCloning(Class<?> clazz);
}
