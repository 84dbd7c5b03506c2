package cn.velravo.webexpo.butler.model.qualefen;

/**
 * A person created at the face service.
 */
public class PersonId {
    public String person_id;
}
