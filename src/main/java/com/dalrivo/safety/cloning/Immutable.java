package com.dalrivo.safety.cloning;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation may be used for give a hint to the cloner
 * that the class whose sub classes all are immutable as well,
 * whenever value of {@link Immutable#subClass()} is <code>true</code>.
 * Whenever {@link Immutable#subClass()} is <code>false</code>, only
 * the class bearing this annotation is immutable. This option is
 * by default false; if nothing is defined the behavior is
 * just the same.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Immutable {
	/**
	 * This option has following semantic origins:
	 * <ol>
	 * <li>
	 * <code>subClass=true</code> This requires that sub classes
	 * are immutable as well.
	 * </li>
	 * <li>
	 * <code>subClass=false</code> This requires that subclasses
	 * are treated normally
	 * </li>
	 * </ol>
	 */
  boolean subClass () default false;
}
