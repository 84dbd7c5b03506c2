package cn.velravo.webexpo.model;

import java.util.ArrayList;

public class ChannelCount {
	/**
	 "code": 200,
	 "msg": "OK",
	 "total": {
	 "readnum": 2,
	 "sharenum": 0,
	 "adnum": 1,
	 "ordernum": 0
	 },
	 "list": [{
	 "objid": 7420,
	 "readnum": 1,
	 "sharenum": 0,
	 "adnum": 0,
	 "article": {}
	 },
	 {
	 "objid": 7421,
	 "readnum": 1,
	 "sharenum": 0,
	 "adnum": 1,
	 "article": {}
	 }
	 ]
	 */
	public int code;
	public String msg;
	public Total total;
	public ArrayList<ListData> list;


	/**
	 * In the sample above, total.readnum 2 equals 1 + 1 over the list.
	 */
	public static class Total {
		public int readnum;
		public int sharenum;
		public int adnum;
		public int ordernum;
	}

	public static class ListData {
		/**
		 * A string here, though the sample shows numeric ids.
		 */
		public String objid;
		public int readnum;
		public int sharenum;
		public int adnum;
		public NewsItem article;
	}
}
