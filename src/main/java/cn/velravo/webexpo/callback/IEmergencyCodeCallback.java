/*
 * Reports the results of emergency-code check-ins: one method for the guard post and one for
 * reception, each with the person, the code and a message.
 */
package cn.velravo.webexpo.callback;

import network.user.model.Person;

public interface IEmergencyCodeCallback {

    /**
     * 门卫签到
     */
    void onCheckinGuardEmergencyCode(boolean isSuccess, Person p, String code, String msg);

    /**
     * 前台签到
     * @param isSuccess
     * @param p
     * @param code
     * @param msg
     */
    void onCheckinReceptionEmergencyCode(boolean isSuccess, Person p, String code, String msg);
}
