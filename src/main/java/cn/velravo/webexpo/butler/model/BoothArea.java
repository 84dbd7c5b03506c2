package cn.velravo.webexpo.butler.model;

import java.io.Serializable;

/**
 * An exhibition area (booth region) of an event.
 */
public class BoothArea implements Serializable {
    /** null for an area not yet saved. */
    public Long id;
    public String name;
    public String summary;
}
