/*
 * Wraps one CityInfo in a package-private field, which only code in this package can read
 * directly.
 */
package cn.velravo.webexpo.model;

public class Weather {

    CityInfo cityinfo;

}
