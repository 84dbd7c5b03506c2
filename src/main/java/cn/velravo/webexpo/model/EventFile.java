/*
 * File attached to an event: storage id, name, size, MIME type and URL, the uploader's avatar,
 * name, company and title, status and timestamps.
 */
package cn.velravo.webexpo.model;

public class EventFile {
	public long id;
	public long eventid;
	public long cuid;
	public String fileid;
	public String filename;
	public long filesize;
	public String filemime;
	public String fileurl;// 地址
	public String authoravatar;
	public String authoravatarurl;
	public String authorname;
	public String authorcorp;
	public String authortitle;
	public int status;// 状态
	public long ctime;// unix时间戳
	public long mtime;// 更新时间
}
