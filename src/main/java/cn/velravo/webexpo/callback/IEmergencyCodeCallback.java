/*
 * Reports the results of emergency-code check-ins: one method for the guard post and one for
 * reception, each with the person, a message and an id.
 */
package cn.velravo.webexpo.callback;

import network.user.model.Person;

public interface IEmergencyCodeCallback {

    /**
     * 门卫签到
     */
    void onCheckinGuardEmergencyCode(boolean isSuccess, Person p, String msg, String id);

    /**
     * 前台签到
     * @param isSuccess
     * @param p
     * @param msg
     * @param id
     */
    void onCheckinReceptionEmergencyCode(boolean isSuccess, Person p, String msg, String id);
}
