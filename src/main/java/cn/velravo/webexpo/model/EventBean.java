/*
 * One page of events: the items plus the pagination returned with them.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;

import network.user.model.Pagination;

public class EventBean {
	public ArrayList<EventItem> list;
	public Pagination pagination;
}
