/*
 * Holds one scheduled entry with its times, linked users and extra data. toPerson returns the
 * attached Profile after pointing that profile's schedule field back at this entry.
 */
package network.user.model;

import java.util.List;

public class Schedule {
	public long id;
	public long orgid;
	public long uid;
	public long cuid;
	public String topic;
	public List<String> tags;
	public long contactuid;
	public String memo;
	public String summary;
	public String extdata;
	public long starttime;
	public long closetime;
	public long ctime;
	public long mtime;
	public long assistuid;
	public int status;
	public String photo;
	public int type;
	public String photourl;
	public Profile person;
	public long refeventid;
	
	public Person assist;
	public Person contact;
	
	/**
	 * Changes and returns the existing person object instead of a copy. The person field must be
	 * set first, because a null person throws NullPointerException.
	 */
	public Profile toPerson(){
		person.schedule=this;
		return person;
	}
	

}
