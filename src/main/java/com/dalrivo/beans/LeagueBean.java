package com.dalrivo.beans;

/******************************************************
 * 资料库联赛/杯赛Bean
 * type: 1 杯赛，其它 联赛
 */
public class LeagueBean {
	/**
	 * Only 1 marks a cup; every other value, including the default 0, is treated as a league.
	 */
	private int type = 0;
	private int id = 0;
	private String name = "";
	private int zoneId = 0;

	/**
	 * An empty or null id or zone id leaves it at 0, and a non-numeric one throws.
	 */
	public LeagueBean(int type, String id, String name, String zoneId) {
		this.type = type;
		if (id != null && id.length() > 0) {
			this.id = Integer.parseInt(id);
		}
		// The name is stored as given and may be null.
		this.name = name;
		if (zoneId != null && zoneId.length() > 0) {
			this.zoneId = Integer.parseInt(zoneId);
		}
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getZoneId() {
		return zoneId;
	}
}
