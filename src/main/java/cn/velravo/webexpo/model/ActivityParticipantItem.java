/*
 * Event participant record: event and user ids, phone as a long, name, status and times.
 */
package cn.velravo.webexpo.model;

public class ActivityParticipantItem {
	public long eventid;
	public long uid;
	public  long cellphone;
	public   String realname;
	public   int status;
	public   long ctime;
	public   long mtime;
}
