/*
 * Empty marker class; an instance carries no data, only its type.
 */
package cn.velravo.webexpo.event;

public class LogoutEvent {
}
