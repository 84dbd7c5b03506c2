package cn.velravo.webexpo.butler.model.qualefen;

/**
 * Reply envelope of the face service.
 */
public class Qualefen<T> {
    public int code;
    public String msg;
    public T data;
}
