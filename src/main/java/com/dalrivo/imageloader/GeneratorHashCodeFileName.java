/*
 * Names a cache file by the decimal String hashCode of the image URI, which may be negative.
 */
package com.dalrivo.imageloader;

public class GeneratorHashCodeFileName implements GeneratorFileName {
 
	@Override
	public String generate(String imageUri) {
		return String.valueOf(imageUri.hashCode());
	}

}
