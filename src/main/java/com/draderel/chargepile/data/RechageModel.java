/*
 * Holds one recharge option as two strings, price and reachMoney, with accessors and a debug
 * toString.
 */
package com.draderel.chargepile.data;

public class RechageModel {
	private String price="";
	private String reachMoney="";
	/**
	 * The constructor overwrites the empty-string defaults with the given values, including null.
	 */
	public RechageModel(String price,String reachMoney){
		this.price=price;
		this.reachMoney=reachMoney;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getreachMoney() {
		return reachMoney;
	}
	public void setreachMoney(String reachMoney) {
		this.reachMoney = reachMoney;
	}
	/**
	 * For ("10","12") this gives RechageModel [price=10, reachMoney=12].
	 */
	@Override
	public String toString() {
		return "RechageModel [price=" + price + ", reachMoney=" + reachMoney
				+ "]";
	}
	
}
