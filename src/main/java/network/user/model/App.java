/*
 * Serializable triple of id, type and name, held by Person's app field.
 */
package network.user.model;

import java.io.Serializable;

public class App implements Serializable {
	public long id;
	public int type;
	public String name;
}
