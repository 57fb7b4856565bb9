/*
 * Pairs a company slot number with a company name. Both are set by the constructor and can be
 * changed later through the setters, with no checks on either value.
 */
package com.dalrivo.beans;

/******************************************************
 * 指数公司Bean：槽位id与公司名
 */
public class OddsSettingBean {
	private int _id = 0;		// 公司槽位 1..5
	private String _value = "";	// 公司名

	public OddsSettingBean(int _id, String _value) {
		this._id = _id;
		this._value = _value;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String get_value() {
		return _value;
	}

	public void set_value(String _value) {
		this._value = _value;
	}
}
