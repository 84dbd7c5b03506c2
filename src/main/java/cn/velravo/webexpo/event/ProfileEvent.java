/*
 * Wraps one Profile, stored as given in the public mProfile field.
 */
package cn.velravo.webexpo.event;

import network.user.model.Profile;

public class ProfileEvent {

    public Profile mProfile;

    public ProfileEvent(Profile profile) {
        mProfile = profile;
    }

}
