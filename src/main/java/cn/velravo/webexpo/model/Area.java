/*
 * Region node whose pid refers to the parent region's id, both held as strings.
 */
package cn.velravo.webexpo.model;

public class Area {
	public String id;
	public String pid;
	public String name;
	public int lvl;//1,省２，市３，区县
}
