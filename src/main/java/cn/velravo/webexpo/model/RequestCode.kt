/*
 * Single shared request code; without const, it is not a compile-time constant.
 */
package cn.velravo.webexpo.model

object RequestCode {

    val REQUEST_CODE_ACTIVTE_PERMISSION = 778

}
