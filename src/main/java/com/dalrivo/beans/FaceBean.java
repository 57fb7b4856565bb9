/*
 * Holds a face id and a drawable id as ints, both 0 unless set through the two-argument
 * constructor or the setters.
 */
package com.dalrivo.beans;

public class FaceBean {
	private int _faceIdInt = 0;
	private int _faceDrawableIdInt = 0;

	/**
	 * Repeats the field initializers, so both ids stay 0.
	 */
	public FaceBean() {
		this._faceIdInt = 0;
		this._faceDrawableIdInt = 0;
	}

	public FaceBean(int _faceIdInt, int _faceDrawableIdInt) {
		super();
		this._faceIdInt = _faceIdInt;
		this._faceDrawableIdInt = _faceDrawableIdInt;
	}

	public int get_faceIdInt() {
		return _faceIdInt;
	}

	public void set_faceIdInt(int _faceIdInt) {
		this._faceIdInt = _faceIdInt;
	}

	public int get_faceDrawableIdInt() {
		return _faceDrawableIdInt;
	}

	public void set_faceDrawableIdInt(int _faceDrawableIdInt) {
		this._faceDrawableIdInt = _faceDrawableIdInt;
	}
}
