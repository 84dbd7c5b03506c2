/*
 * Gson target: a province name and its cities, each holding area names.
 */
package antistatic.spinnerwheel;

import java.util.ArrayList;

public class Province {
	public String name;
	public ArrayList<City> city;
	
	public static class City{
		public String name;
		public ArrayList<String> area;
	}
}
