/*
 * Wraps only the paging data of a check-in log reply.
 */
package cn.velravo.webexpo.butler.model;

import network.user.model.Pagination;

/**
 * Check-in log totals.
 */
public class SignTotal {
    public Pagination pagination;
}
