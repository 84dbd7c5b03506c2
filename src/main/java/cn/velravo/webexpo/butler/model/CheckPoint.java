package cn.velravo.webexpo.butler.model;

import cn.velravo.webexpo.model.ChkPoint;

/**
 * A check-in point; the same record as ChkPoint (v1/event/chkpoint/listing).
 */
public class CheckPoint extends ChkPoint {

}
