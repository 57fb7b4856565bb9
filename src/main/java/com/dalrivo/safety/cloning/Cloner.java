package com.dalrivo.safety.cloning;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象克隆：浅克隆
 */
public class Cloner {

	/**
	 * Keyed by exact class, so a subclass of a registered class is not fast-cloned and goes the
	 * reflective way.
	 */
	private final Map<Class<?>, IFastCloner> fastCloners = new HashMap<Class<?>, IFastCloner>();

	/**
	 * In a shallow clone the nodes below the top object are shared, so a fast cloner that asks for
	 * a node gets the node itself.
	 */
	private static final IDeepCloner SHALLOW_NODES = new IDeepCloner() {
		@Override
		public <T> T deepClone(T o, Map<Object, Object> clones) {
			return o;
		}
	};

	/**
	 * Instances of exactly this class are cloned by fastCloner instead of by reflection.
	 */
	public void registerFastCloner(Class<?> c, IFastCloner fastCloner) {
		if (fastCloners.containsKey(c)) {
			throw new IllegalArgumentException(c + " already fast-cloned!");
		}
		fastCloners.put(c, fastCloner);
	}

	/**
	 * Returns a new object of the same class whose fields hold the same values as o; the objects
	 * they point to are not cloned. A registered fast cloner is used first, then a public clone()
	 * of a Cloneable class, then a field copy into an instance made by the no-argument
	 * constructor. Null gives null.
	 */
	@SuppressWarnings("unchecked")
	public <T> T shallowClone(T o) {
		if (o == null) {
			return null;
		}
		Class<?> clz = o.getClass();
		try {
			IFastCloner fastCloner = fastCloners.get(clz);
			if (fastCloner != null) {
				// The clone map is new for each call, so separate shallowClone calls share
				// nothing.
				return (T) fastCloner.clone(o, SHALLOW_NODES, new HashMap<Object, Object>());
			}
			if (o instanceof Cloneable) {
				Method clone = null;
				try {
					// getMethod finds only a public clone(). Object.clone is protected, so a
					// Cloneable class without a public override falls through to the field copy.
					clone = clz.getMethod("clone");
				} catch (NoSuchMethodException e) {
				}
				if (clone != null) {
					return (T) clone.invoke(o);
				}
			}
			// A class without a no-argument constructor fails here and surfaces as a
			// CloningException.
			Constructor<?> constructor = clz.getDeclaredConstructor();
			constructor.setAccessible(true);
			T copy = (T) constructor.newInstance();
			// Walks the superclasses so inherited private fields are copied too.
			for (Class<?> c = clz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					field.setAccessible(true);
					field.set(copy, field.get(o));
				}
			}
			return copy;
		} catch (Exception e) {
			throw new CloningException("error during cloning of " + clz.getName(), e);
		}
	}
}
