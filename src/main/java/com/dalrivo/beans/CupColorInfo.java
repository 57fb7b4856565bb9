/*
 * Pairs a ContestBean with a count; both are public fields that callers set.
 */
package com.dalrivo.beans;

public class CupColorInfo {
	public ContestBean cup;
	public int count;
}
