package com.dalrivo.poster.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method with one parameter, the event, as a subscriber; it may be private.
 * threadMode names the thread it is called on.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Subscribe {
	// Defaults to PostThread. RUNTIME retention keeps the annotation visible to reflection while
	// the app runs.
	ThreadMode threadMode() default ThreadMode.PostThread;
}
