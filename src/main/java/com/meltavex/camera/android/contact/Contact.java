/*
 * Models one person known to the app: ids, name parts, avatar and profile URLs, birthday, phone,
 * email and IM lists, and a code for the server list it came from. Contacts are built either by
 * the static JSON parsers, which read server objects field by field, or by the chaining setters
 * and add methods, each returning this. updateFrom merges a fresher copy of the same person,
 * matched by serial number. Instances travel between components as Parcelables, so the Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.meltavex.camera.android.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class Contact implements Parcelable {

    /**
     * Serial number of a contact that was never assigned one; because updateFrom only compares
     * serial numbers, two unassigned contacts at -1 still count as a match.
     */
    private static int UNSET_ID = -1;

    public final long getUserId() {
        return userId;
    }

    public final long getSerialNumber() {
        return serialNumber;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final String getUserName() {
        return userName;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes entries changes this
     * contact; getIms and getEmails behave the same way.
     */
    public final ArrayList<Contact$Phone> getPhones() {
        return phones;
    }

    public final ArrayList<Contact$IM> getIms() {
        return ims;
    }

    public final ArrayList<Contact$EMail> getEmails() {
        return emails;
    }

    public final String getProfileUrl() {
        return profileUrl;
    }

    /**
     * One of the codes 1 to 4 set by the JSON parsers, or 0 for a contact built by hand and never
     * tagged.
     */
    public final int getSource() {
        return source;
    }

    /**
     * Copies the user id, profile and avatar URLs and birthday from newer only when both share a
     * serial number; names, the phone, email and IM lists and source stay as they were. newer must
     * be non-null. It returns this either way, so a mismatched serial number leaves the contact
     * unchanged without any error.
     */
    public final Contact updateFrom(final Contact newer) {
        if (newer.serialNumber == serialNumber) {
            this.profileUrl = newer.profileUrl;
            this.userId = newer.userId;
            this.headUrl = newer.headUrl;
            this.mainUrl = newer.mainUrl;
            this.largeUrl = newer.largeUrl;
            this.tinyUrl = newer.tinyUrl;
            this.birthday = newer.birthday;
        }
        return this;
    }

    public long timestamp;

    public final Contact setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    /**
     * Appends without a duplicate check, so adding the same number twice stores two entries.
     */
    public final Contact addPhone(String number, String label, int type) {
        this.phones.add(new Contact$Phone(number, label, type));
        return this;
    }

    public final Contact addEmail(String address, String label, int type) {
        this.emails.add(new Contact$EMail(address, label, type));
        return this;
    }

    public final Contact setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public final Contact setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public final Contact setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public Contact() {
    }

    /**
     * The instance initializer has already created empty lists, which readArrayList then replaces.
     * The application context's class loader is passed so the phone, email and IM Parcelables
     * inside the lists can be resolved to their classes.
     */
    public Contact(Parcel in) {
        this.serialNumber = in.readLong();
        this.userId = in.readLong();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.userName = in.readString();
        phones = in.readArrayList(RenrenApplication.getContext().getClassLoader());
        emails = in.readArrayList(RenrenApplication.getContext().getClassLoader());
        ims = in.readArrayList(RenrenApplication.getContext().getClassLoader());
        birthday = in.readString();
        profileUrl = in.readString();
        headUrl = in.readString();
        tinyUrl = in.readString();
        mainUrl = in.readString();
        largeUrl = in.readString();
        source = in.readInt();
    }

    /**
     * 代表此人是隐身好友
     * 
     * @return TRUE为是，FALSE反之
     */
    @SuppressWarnings("unused")
    private boolean isPrivate() {
        return hasPrivacy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // -------------相同域--------------
    long serialNumber = UNSET_ID;

    long userId;

    public String birthday;

    /**
     * Taken verbatim from profile_url by parseContact, but built from the fixed prefix plus userId
     * by the friend parsers.
     */
    String profileUrl;

    public String headUrl;

    String tinyUrl;

    String mainUrl;

    String largeUrl;

    // -------------终结相同域--------------^

    String firstName;

    String lastName;

    String userName;

    ArrayList<Contact$Phone> phones;

    ArrayList<Contact$EMail> emails;

    ArrayList<Contact$IM> ims;

    public boolean selected;

    /**
     * value is {@link Contact#SOURCE_UPDATE},{@link Contact#SOURCE_RECOMMEND},
     * {@link Contact#SOURCE_QUASI_FRIEND} or {@link Contact#SOURCE_RENREN_CONTACT}
     */
    int source;

    String college;

    String homeTown;

    private boolean hasPrivacy;

    /** 新鲜事列表中的用户 **/
    private static int SOURCE_UPDATE = 1;

    /** 推荐的用户 **/
    private static int SOURCE_RECOMMEND = 2;

    {
        // Runs before the body of either constructor, so both start with a serial number of -1 and
        // three empty, non-null lists that the add methods can append to without a null check.
        serialNumber = UNSET_ID;
        phones = new ArrayList<Contact$Phone>();
        emails = new ArrayList<Contact$EMail>();
        ims = new ArrayList<Contact$IM>();
    }

    /** 准好友列表中的用户 **/
    private static int SOURCE_QUASI_FRIEND = 3;

    /** 联系人列表中的用户 **/
    private static int SOURCE_RENREN_CONTACT = 4;

    /** profile路径前缀 **/
    private static String PROFILE_URL_PREFIX = "http://3g.social.example/profile.do?id=";

    /**
     * Concatenates four server arrays in a fixed order, update, recommend, quasi-friend, then
     * contact entries, tagging their contacts with source 1, 2, 3 and 4 respectively. A missing
     * array adds nothing, a null o yields an empty list rather than null, and a person present in
     * two arrays becomes two separate entries.
     */
    public static ArrayList<Contact> parseContactLists(JsonObject o) {
        ArrayList<Contact> list = new ArrayList<Contact>();
        if (o != null) {
            addContactsFromArray(o.getJsonArray("update_list"), list, SOURCE_UPDATE);
            addContactsFromArray(o.getJsonArray("recommend_list"), list, SOURCE_RECOMMEND);
            addContactsFromArray(o.getJsonArray("quasifriend_list"), list, SOURCE_QUASI_FRIEND);
            addContactsFromArray(o.getJsonArray("renren_contact_list"), list, SOURCE_RENREN_CONTACT);
        }

        return list;
    }

    private static void addContactsFromArray(JsonArray a, ArrayList<Contact> list, int source) {
        if (a == null) {
            return;
        }

        // Elements are copied into an array sized to a.size() before iterating; null elements are
        // dropped because parseContact returns null for them.
        JsonObject[] objs = new JsonObject[a.size()];
        a.copyInto(objs);
        for (JsonObject it : objs) {
            Contact c = parseContact(it);
            if (c != null) {
                c.withSource(source);
                list.add(c);
            }
        }
    }

    /**
     * Reads snake_case keys such as serial_number, unlike the friend parsers, which read
     * serialNumber and phoneNumber. Only a non-empty phone_number adds one phone entry, with a
     * null label and type 2; no email, IM, birthday or privacy data is read, and source is left
     * for the caller to set.
     */
    private static Contact parseContact(JsonObject o) {
        Contact c = null;
        if (o != null) {
            c = new Contact();

            // ------common
            c.serialNumber = o.getNum("serial_number");
            c.headUrl = o.getString("head_url");
            c.tinyUrl = o.getString("tiny_url");
            c.mainUrl = o.getString("main_url");
            c.largeUrl = o.getString("large_url");
            c.profileUrl = o.getString("profile_url");
            c.userId = o.getNum("user_id");

            // ---------name
            c.userName = o.getString("user_name");

            String phone = o.getString("phone_number");
            if (!TextUtils.isEmpty(phone)) {
                c.addPhone(phone, null, 2);
            }
        }
        return c;
    }

    private Contact withSource(int source) {
        this.source = source;
        return this;
    }

    private Contact addIm(String info, String type) {
        this.ims.add(new Contact$IM(info, type));
        return this;
    }

    /**
     * Every friend parsed here is tagged with source 1, and only entries whose has_privacy equals
     * exactly 1 are returned; three friends with has_privacy values 1, 0 and 1 yield a list of
     * two. A null o or a missing friend_Info_list array gives an empty list.
     */
    public static ArrayList<Contact> parseFriendList(JsonObject o) {
        ArrayList<Contact> list = new ArrayList<Contact>();
        if (o != null) {
            JsonArray a = o.getJsonArray("friend_Info_list");
            if (a != null) {
                JsonObject[] objs = new JsonObject[a.size()];
                a.copyInto(objs);
                for (JsonObject js : objs) {
                    Contact c = null;
                    if (js != null) {
                        c = new Contact();
                        c.serialNumber = js.getNum("serialNumber");
                        c.headUrl = js.getString("head_url");
                        c.tinyUrl = js.getString("tiny_url");
                        c.mainUrl = js.getString("main_url");
                        c.largeUrl = js.getString("large_url");
                        c.userId = js.getNum("user_id");
                        // The profile URL is the fixed prefix followed by the decimal user id, so
                        // user id 42 ends in id=42.
                        c.profileUrl = PROFILE_URL_PREFIX + c.userId;
                        c.college = js.getString("college");
                        c.homeTown = js.getString("home_town");
                        c.hasPrivacy = js.getNum("has_privacy") == 1;

                        String phone = js.getString("phoneNumber");
                        if (!TextUtils.isEmpty(phone)) {
                            c.addPhone(phone, null, 2);
                        }
                        String qq = js.getString("qq");
                        // Trimming before the comparison means both "0" and " 0 " produce no IM
                        // entry.
                        if (!TextUtils.isEmpty(qq) && !qq.trim().equals("0")) {
                            c.addIm(qq, "qq");
                        }
                        String email = js.getString("email");
                        if (!TextUtils.isEmpty(email)) {
                            c.addEmail(email, "", 1);
                        }
                        long birthday = js.getNum("birthday");
                        // The value is read as milliseconds since the epoch; 0 stores an empty
                        // string instead of a formatted date, so birthday is non-null for every
                        // friend parsed here.
                        if (birthday != 0) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(birthday);
                            // Joins the year, the Calendar.MONTH value and the day of month with
                            // hyphens, without zero padding, in the device's default time zone, so
                            // the same timestamp can give a different day on devices in other
                            // zones.
                            c.birthday = new StringBuffer().append(calendar.get(Calendar.YEAR))
                                    .append("-").append(calendar.get(Calendar.MONTH)).append("-")
                                    .append(calendar.get(Calendar.DATE)).toString();
                        } else {
                            c.birthday = "";
                        }
                    }
                    c.withSource(SOURCE_UPDATE);
                    if (c.hasPrivacy) {
                        // 有隐身状态才显示该好友，没隐身状态不显示该好友
                        list.add(c);
                    }
                }
            }
            Methods.logTrace(Contact.class, "parse", "contact list size is: " + list.size());
        }
        return list;
    }

    /**
     * Builds one friend from the same keys and with the same rules as the loop in parseFriendList
     * and returns null for null input, but sets no source and does no privacy filtering.
     */
    private static Contact parseFriend(JsonObject js) {
        Contact c = null;
        if (js != null) {
            c = new Contact();
            c.serialNumber = js.getNum("serialNumber");
            c.headUrl = js.getString("head_url");
            c.tinyUrl = js.getString("tiny_url");
            c.mainUrl = js.getString("main_url");
            c.largeUrl = js.getString("large_url");
            c.userId = js.getNum("user_id");
            c.profileUrl = PROFILE_URL_PREFIX + c.userId;
            c.college = js.getString("college");
            c.homeTown = js.getString("home_town");
            c.hasPrivacy = js.getNum("has_privacy") == 1;

            String phone = js.getString("phoneNumber");
            if (!TextUtils.isEmpty(phone)) {
                c.addPhone(phone, null, 2);
            }
            String qq = js.getString("qq");
            if (!TextUtils.isEmpty(qq) && !qq.trim().equals("0")) {
                c.addIm(qq, "qq");
            }
            String email = js.getString("email");
            if (!TextUtils.isEmpty(email)) {
                c.addEmail(email, "", 1);
            }
            long birthday = js.getNum("birthday");
            if (birthday != 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(birthday);
                c.birthday = new StringBuffer().append(calendar.get(Calendar.YEAR)).append("-")
                        .append(calendar.get(Calendar.MONTH)).append("-")
                        .append(calendar.get(Calendar.DATE)).toString();
            } else {
                c.birthday = "";
            }
        }
        return c;
    }

    /**
     * The lists are written as object arrays with writeArray, a format that readArrayList reads
     * back as an ArrayList. college, homeTown, hasPrivacy, timestamp and selected are not written,
     * so a contact rebuilt from a parcel holds null, false or 0 for them.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.serialNumber);
        out.writeLong(this.userId);
        out.writeString(this.firstName);
        out.writeString(this.lastName);
        out.writeString(this.userName);
        out.writeArray(this.phones.toArray());
        out.writeArray(this.emails.toArray());
        out.writeArray(this.ims.toArray());
        out.writeString(this.birthday);
        out.writeString(this.profileUrl);
        out.writeString(this.headUrl);
        out.writeString(this.tinyUrl);
        out.writeString(this.mainUrl);
        out.writeString(this.largeUrl);
        out.writeInt(this.source);
    }

    /**
     * Prints the serial number, the three names, phones and emails, then the head URL; IMs are
     * left out. Null values print as null, so a contact holding only user name ann and serial -1
     * renders as "-1 null null ann headUrl : null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.serialNumber).append(' ');
        sb.append(this.firstName).append(' ').append(this.lastName).append(' ').append(
                this.userName);
        for (Contact$Phone p : phones) {
            sb.append(' ').append(p);
        }
        for (Contact$EMail m : emails) {
            sb.append(' ').append(m);
        }
        return sb.append(" headUrl : " + this.headUrl).toString();

    }

    public static final Parcelable.Creator<Contact> CREATOR = new Contact$1();

    /**
     * An array read back from a Bundle after process death is a Parcelable[], not a Contact[].
     */
    static Contact[] fromParcelables(Parcelable[] parcels) {
        // Copies into a real Contact[] because a Parcelable[] cannot be cast to one; a null array
        // stays null, and an element that is not a Contact makes Arrays.copyOf throw
        // ArrayStoreException.
        return parcels == null ? null : Arrays.copyOf(parcels, parcels.length, Contact[].class);
    }
}
