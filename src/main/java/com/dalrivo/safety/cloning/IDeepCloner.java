/*
 * Contract for cloning an object deeply, with already-cloned instances kept in the given map.
 */
package com.dalrivo.safety.cloning;

import java.util.Map;

public interface IDeepCloner {
	<T> T deepClone(T o, Map<Object, Object> clones);
}
