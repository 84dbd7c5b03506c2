package cn.velravo.webexpo.butler.model;

import network.user.model.Profile;

/**
 * A potential member or customer: a profile whose person field holds the person record behind it.
 */
public class PotentialPerson extends Profile {
}
