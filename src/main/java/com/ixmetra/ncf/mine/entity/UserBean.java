/*
 * Holds one user's account and profile record, stored locally through LitePal, whose
 * LitePalSupport base supplies the persistence calls. The record is also passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must list the same fields
 * in the same order, because a Parcel carries values by position, with no names. Nearly every
 * value is a String, counts, dates and flags such as login_times and is_deleted included;
 * expires_in is the only int.
 */
package com.ixmetra.ncf.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class UserBean extends LitePalSupport implements Parcelable {
    private String user_id;
    private String avatar;
    private String code;
    private String name;
    private String user_type;
    private String hospital;
    private String room_name;
    private String professional;// 职称
    private String department_phone;
    private String organization;// 科室
    private String job;// 职务
    private String last_login_time;
    private String last_login_channel;
    private String login_times;
    private String create_date;
    private String modify_date;
    private String audit_state;
    private String is_deleted;
    private String mobile;
    private String token;
    private String im_account;
    private String im_token;
    private String register_channel;
    private String openid;
    private String test_type;
    private String wx_id;
    private String sex;
    private String department;
    private String audit_reason;
    /**
     * The only numeric field; it defaults to 0 and goes through the parcel with writeInt and
     * readInt.
     */
    private int expires_in;
    /**
     * This field and every field below it are left out of writeToParcel and the Parcel
     * constructor, so a copy rebuilt from a Parcel has them all null.
     */
    private String login_fail_time;
    private String is_need_score;
    private String province;
    private String city;
    private String education;
    private String college;// 就读院校
    private String major;// 就读专业

    /**
     * True only when user_type is exactly "1"; calling equals on the literal makes a null
     * user_type give false rather than throwing.
     */
    public boolean isDoctor(){
        return "1".equals(user_type);
    }
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_type() {
        return user_type;
    }

    /**
     * Changing user_type changes what isDoctor reports.
     */
    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getDepartment_phone() {
        return department_phone;
    }

    public void setDepartment_phone(String department_phone) {
        this.department_phone = department_phone;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getLast_login_channel() {
        return last_login_channel;
    }

    public void setLast_login_channel(String last_login_channel) {
        this.last_login_channel = last_login_channel;
    }

    public String getLogin_times() {
        return login_times;
    }

    public void setLogin_times(String login_times) {
        this.login_times = login_times;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getModify_date() {
        return modify_date;
    }

    public void setModify_date(String modify_date) {
        this.modify_date = modify_date;
    }

    public String getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(String audit_state) {
        this.audit_state = audit_state;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIm_account() {
        return im_account;
    }

    public void setIm_account(String im_account) {
        this.im_account = im_account;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    public String getRegister_channel() {
        return register_channel;
    }

    public void setRegister_channel(String register_channel) {
        this.register_channel = register_channel;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getTest_type() {
        return test_type;
    }

    public void setTest_type(String test_type) {
        this.test_type = test_type;
    }

    public String getWx_id() {
        return wx_id;
    }

    public void setWx_id(String wx_id) {
        this.wx_id = wx_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getAudit_reason() {
        return audit_reason;
    }

    public void setAudit_reason(String audit_reason) {
        this.audit_reason = audit_reason;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 29 String fields in declaration order, from user_id to audit_reason, then
     * expires_in as an int. A null String is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.avatar);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.user_type);
        dest.writeString(this.hospital);
        dest.writeString(this.room_name);
        dest.writeString(this.professional);
        dest.writeString(this.department_phone);
        dest.writeString(this.organization);
        dest.writeString(this.job);
        dest.writeString(this.last_login_time);
        dest.writeString(this.last_login_channel);
        dest.writeString(this.login_times);
        dest.writeString(this.create_date);
        dest.writeString(this.modify_date);
        dest.writeString(this.audit_state);
        dest.writeString(this.is_deleted);
        dest.writeString(this.mobile);
        dest.writeString(this.token);
        dest.writeString(this.im_account);
        dest.writeString(this.im_token);
        dest.writeString(this.register_channel);
        dest.writeString(this.openid);
        dest.writeString(this.test_type);
        dest.writeString(this.wx_id);
        dest.writeString(this.sex);
        dest.writeString(this.department);
        dest.writeString(this.audit_reason);
        // Must stay last, to match the final readInt in the Parcel constructor; moving it would
        // give every later read the wrong value.
        dest.writeInt(this.expires_in);
    }

    /**
     * Leaves every String field null and expires_in at 0, for beans filled in later through the
     * setters.
     */
    public UserBean() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. A new field must go at the same
     * position in both methods, or every value after it lands in the wrong field.
     */
    protected UserBean(Parcel in) {
        this.user_id = in.readString();
        this.avatar = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.user_type = in.readString();
        this.hospital = in.readString();
        this.room_name = in.readString();
        this.professional = in.readString();
        this.department_phone = in.readString();
        this.organization = in.readString();
        this.job = in.readString();
        this.last_login_time = in.readString();
        this.last_login_channel = in.readString();
        this.login_times = in.readString();
        this.create_date = in.readString();
        this.modify_date = in.readString();
        this.audit_state = in.readString();
        this.is_deleted = in.readString();
        this.mobile = in.readString();
        this.token = in.readString();
        this.im_account = in.readString();
        this.im_token = in.readString();
        this.register_channel = in.readString();
        this.openid = in.readString();
        this.test_type = in.readString();
        this.wx_id = in.readString();
        this.sex = in.readString();
        this.department = in.readString();
        this.audit_reason = in.readString();
        // Reading the int last matches writeInt(expires_in) as the final write.
        this.expires_in = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild UserBean objects from a Parcel, for
     * example when a bean is passed as an Intent extra.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, so the read order is kept in one
            // place.
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new UserBean[size];
        }
    };

    /**
     * Not part of the parcel, so on a copy made through CREATOR this returns null even if the
     * sender had a value.
     */
    public String getLogin_fail_time() {
        return login_fail_time;
    }

    public void setLogin_fail_time(String login_fail_time) {
        this.login_fail_time = login_fail_time;
    }

    public String getIs_need_score() {
        return is_need_score;
    }

    public void setIs_need_score(String is_need_score) {
        this.is_need_score = is_need_score;
    }

    /**
     * province, city and education are likewise not written to the parcel.
     */
    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * college and major are exposed through getters only and are not written to the parcel.
     */
    public String getCollege() {
        return college;
    }

    public String getMajor() {
        return major;
    }


}
