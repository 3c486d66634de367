/*
 * Update check reply, flat with no state: every value, force_upgrade and upgrade included, is held
 * as text, so a caller compares strings rather than booleans or numbers.
 */
package com.pellevel.fgBean;

public class UpdateBean {

	private String upgrade_url;
	/**
	 * Held as text: a plain string comparison orders "1.10" before "1.9".
	 */
	private String version;
	private String force_upgrade;
	private String upgrade;

	public String getUpgrade_url() {
		return upgrade_url;
	}

	public void setUpgrade_url(String upgrade_url) {
		this.upgrade_url = upgrade_url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getForce_upgrade() {
		return force_upgrade;
	}

	public void setForce_upgrade(String force_upgrade) {
		this.force_upgrade = force_upgrade;
	}

	public String getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(String upgrade) {
		this.upgrade = upgrade;
	}

}
