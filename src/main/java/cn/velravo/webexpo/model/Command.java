/*
 * Holds a uri and a string-to-string parameter map.
 */
package cn.velravo.webexpo.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 从扫码所得操作metadata
 */
public class Command implements Serializable {
	public String uri;
	public HashMap<String, String> param;

	/**
	 * Creates the map up front so that a new Command starts with an empty, non-null param.
	 */
	public Command() {
		param = new HashMap<>();
	}
}
