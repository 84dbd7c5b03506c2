/*
 * Checkpoint record whose latitude and longitude are held as strings.
 */
package cn.velravo.webexpo.model;

public class ChkPoint {
	public long id;
	public String name;
	public long cuid;
	public long eventid;
	public int orgid;
	public String lat;
	public String lng;
	public int ctime;
	public int mtime;
	public String source;
	public int status;

	/**
	 * count starts at 0 for each new object.
	 */
	public int count = 0;
}
