package cn.velravo.webexpo.butler.model.qualefen;

/**
 * An uploaded face image.
 */
public class Image {
    public String image_id;
}
