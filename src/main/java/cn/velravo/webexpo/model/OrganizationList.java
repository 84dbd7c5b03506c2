/*
 * Holds Organization entries keyed by string in a ConcurrentHashMap.
 */
package cn.velravo.webexpo.model;

import cn.velravo.webexpo.butler.model.Organization;

import java.util.concurrent.ConcurrentHashMap;

public class OrganizationList {

    public ConcurrentHashMap<String, Organization> list;
}
