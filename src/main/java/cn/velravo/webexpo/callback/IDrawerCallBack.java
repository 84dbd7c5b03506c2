/*
 * A single-method callback that passes a drawer margin, in pixels, as a float.
 */
package cn.velravo.webexpo.callback;

public interface IDrawerCallBack {

    void setMarginPixel(float px);
}
