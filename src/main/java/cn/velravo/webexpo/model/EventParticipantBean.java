/*
 * One page of event participants plus its pagination.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;

import network.user.model.Pagination;

public class EventParticipantBean {
	public ArrayList<ActivityParticipantItem> list;
	public Pagination pagination;
}
