package cn.velravo.webexpo.butler.model;

import java.io.Serializable;
import java.util.List;
import network.user.model.Person;

/**
 * A guest ("big shot") who takes paid appointments.
 */
public class BigShot implements Serializable {
    public long id;
    public long uid;
    /** In cents. */
    public long price;
    public String memo;
    public List<String> topics;
    public Person guest;
    public String avladdr;
    public String avltime;
    public long ctime;

    /** The same guest record when the ids agree, so a reloaded list adds only new guests. */
    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof BigShot && id == ((BigShot) o).id);
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
