/*
 * Represents a contact record with identity, company, contact, address, image and bookkeeping
 * fields, plus links to an admission, a schedule, an app and parent persons. It takes part in
 * AlphabetInfo sorting through getName and a sort-letters string that callers set and read back.
 * Identity rests on the id field alone, because equals and hashCode ignore every other field.
 */
package network.user.model;

import android.pattern.AlphabetInfo;
import android.text.TextUtils;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.ArrayList;

public class Person implements AlphabetInfo, Serializable {
	public long id;
	public long uid;
	public long orgid;
	public String realname;
	public String fullname;
	public String firstname;
	public String lastname;
	public String enname;
	public String nickname;
	public String qq;
	public String summary;
	public String url;
	public String rcmdcode;
	public long rcmduid;
	public int gender;
	public long birthdate;
	public String corp;
	public String company;
	public long companyid;
	public String encompany;
	public String department;
	public String title;
	public String role;
	public int depth;
	public String cellphone;
	public String countrycode;
	public String telephone;
	public String fax;
	public String email;
	public String exemail;
	public String wechat;
	public String wxnick;
	public String excellphone;
	public String country;
	public int province;
	public int city;
	public int county;
	public String address;
	public String zipcode;
	public String avatar;
	public String avatarurl;
	public String bizcard;
	public String bizcardurl;
	public String qr;
	public String filebizcard;
	public String fileavatar;
	public String filewxqr;
	public String wxqr;
	public String wxqrurl;
	public String wxqrtext;
	public String memo = "";
	public boolean checked;
	public long source;
	public long cuid;
	public long ctime;
	public long mtime;
	public int visible;
	public int status;
	public String extno = "";

	public ArrayList<String> tags;
	public Object article;
	public ArrayList<Person> parent;
	public JsonElement wxuser;

	public Object event;
	public Admission admission;
	public Schedule schedule;
	public App app;
	public long balance;

	public boolean selected;

	public int count;
	public long  chkin_time;
	public int  totalScanCount;
	public int  offlineScanCount;
	public boolean isUser;

	/**
	 * Returns the stored value unchanged; it stays null until setSortLetters is called.
	 */
	@Override
	public String getSortLetters() {
		return mSortLetters;
	}

	@Override
	public void setSortLetters(String name) {
		mSortLetters = name;
	}

	protected String mSortLetters;
	public Person person;

	@Override
	public String getName() {
		// Falls back to fullname, which may itself be null or empty, whenever realname is null or
		// empty.
		if (!TextUtils.isEmpty(realname)) {
			return realname;
		}
		return fullname;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		// Requires the exact same runtime class, so an instance of a subclass never equals a plain
		// Person, even when both have the same id.
		if (!o.getClass().equals(this.getClass())) {
			return false;
		}

		// Only the id is compared, so two records that both keep the default id 0 are equal
		// whatever their other fields hold.
		return this.id == ((Person) o).id;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits the way Long.hashCode does; for id 0x100000002 the
		// result is 1 ^ 2 = 3. Equal ids give equal hashes, which keeps it consistent with equals.
		return (int) (id ^ (id >>> 32));
	}

	public String ticketname;
}
