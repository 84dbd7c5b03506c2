/*
 * A latitude and longitude pair that starts at -1, -1 instead of Java's 0.0 default.
 */
package network.user.model;

import java.io.Serializable;

public class Gps  implements Serializable{
    
    public double lat = -1;
    
    public double lng = -1;
    
}
