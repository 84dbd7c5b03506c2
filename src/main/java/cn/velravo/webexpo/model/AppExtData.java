/*
 * Extension data holding an explore tab's name, open flag and event id.
 */
package cn.velravo.webexpo.model;

public class AppExtData {
	public ExploreTabBean explore_tab;

	public static class ExploreTabBean {
		public String name;
		public int open;
		public int eventid;
	}
}
