/*
 * Serializable booth item with serial, region name, memo and integer discount and deduction.
 */
package cn.velravo.webexpo.model;

import java.io.Serializable;

public class BoothGood implements Serializable {
	public String sn;
	public String regionname;
	public String memo;
	public int discount;
	public int deduction;
}
