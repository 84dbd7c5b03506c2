/*
 * Person subclass that can be built from a CompanyFavBean by copying its contact fields onto the
 * inherited Person fields. Equality compares id.
 */
package cn.velravo.webexpo.model;

import com.jalvonex.exhibition.favorites.CompanyFavBean;

import network.user.model.Person;

public class Roledex extends Person {

    /**
     * Equal only to an object of exactly the Roledex class with the same id, so a plain Person
     * with the same id is not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!o.getClass().equals(getClass())) {
            return false;
        }
        Roledex entity = (Roledex) o;
        return id == entity.id;
    }

    /**
     * CName fills both realname and fullname, and each other bean field maps to one Person field.
     * Person fields that the bean does not cover keep whatever super() sets. A null fav throws
     * NullPointerException at the first field read.
     */
    public Roledex(CompanyFavBean fav) {
        super();
        this.company = fav.CompanyName;
        this.realname = fav.CName;
        this.fullname = fav.CName;
        this.title = fav.Rank;
        this.cellphone = fav.Mobile;
        this.telephone = fav.CompanyTel;
        this.fax = fav.CompanyFax;
        this.email = fav.Email;
        this.address = fav.CompanyAddress;
        this.summary = fav.Description;
        this.bizcardurl = fav.BusinessCardImagePath;
        this.avatarurl = fav.filePhoto;
        this.country = fav.Country;
        this.url = fav.CompanyWebUrl;
    }

}
