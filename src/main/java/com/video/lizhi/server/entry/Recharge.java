/*
 * Describes one purchasable item by waresid, name, money amount and diamond count, exposed both as
 * public fields and through getters and setters.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class Recharge implements Serializable {
	private static final long serialVersionUID = 7704866628557275116L;
	public long diamond;
	public int money;
	public String name;
	public int waresid;

	public Recharge(int waresid, String name, int money, long diamond) {
		// This first assignment is always overwritten two lines later, so after construction name
		// equals the name argument. For example, new Recharge(3, "pack", 600, 60L) leaves name as
		// "pack", and a null argument leaves it null.
		this.name = "diamond";
		this.waresid = waresid;
		this.name = name;
		this.money = money;
		this.diamond = diamond;
	}

	public long getDiamond() {
		return this.diamond;
	}

	public int getMoney() {
		return this.money;
	}

	public String getName() {
		return this.name;
	}

	public int getWaresid() {
		return this.waresid;
	}

	public void setDiamond(long diamond) {
		this.diamond = diamond;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setWaresid(int waresid) {
		this.waresid = waresid;
	}
}
