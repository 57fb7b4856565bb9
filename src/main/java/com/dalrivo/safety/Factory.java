/*
 * Builds a SafetyShell over a new empty Vector of strings, then discards it.
 */
package com.dalrivo.safety;

import java.util.Vector;

public class Factory {
	
	public void get(){
		SafetyShell<Vector<String> ,String> shell=new SafetyShell<Vector<String> ,String>(new Vector<String> ());
	}

}
