/*
 * Carries a doctor's account and profile record, mostly as string fields plus an invite limit and
 * a checked flag. It is stored through LitePal's DataSupport and passed between Android components
 * as a Parcelable. Every field has a plain getter and setter, except getAUDIT_STATE, which returns
 * "1" when the stored value is null or empty. writeToParcel and the Parcel constructor move all 33
 * fields declared here in one fixed order, which differs from the declaration order. A field added
 * to one of them must be added to the other at the same position.
 */
package com.ixmetra.ncf.consultation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class DoctorBean extends DataSupport implements Parcelable {
    /**
     * Declared first but parcelled last among the strings, after LAST_DEVICE_NUMBER; the two LAST_
     * fields follow TOKEN in both writeToParcel and the Parcel constructor.
     */
    private String LAST_MOBILE_TYPE;

    public String getLAST_MOBILE_TYPE() {
        return LAST_MOBILE_TYPE;
    }

    public void setLAST_MOBILE_TYPE(String lAST_MOBILE_TYPE) {
        this.LAST_MOBILE_TYPE = lAST_MOBILE_TYPE;
    }

    private String LAST_DEVICE_NUMBER;

    public String getLAST_DEVICE_NUMBER() {
        return LAST_DEVICE_NUMBER;
    }

    public void setLAST_DEVICE_NUMBER(String lAST_DEVICE_NUMBER) {
        this.LAST_DEVICE_NUMBER = lAST_DEVICE_NUMBER;
    }

    /**
     * LitePal marks this column unique in the table, so two saved rows cannot share the same
     * DOCTOR_ID.
     */
    @Column(unique = true)
    private String DOCTOR_ID;

    public String getDOCTOR_ID() {
        return DOCTOR_ID;
    }

    public void setDOCTOR_ID(String dOCTOR_ID) {
        this.DOCTOR_ID = dOCTOR_ID;
    }

    private String NAME;

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String nAME) {
        this.NAME = nAME;
    }

    private String SEX;

    public String getSEX() {
        return SEX;
    }

    public void setSEX(String sEX) {
        this.SEX = sEX;
    }

    private String HOSPITAL_ID;

    public String getHOSPITAL_ID() {
        return HOSPITAL_ID;
    }

    public void setHOSPITAL_ID(String hOSPITAL_ID) {
        this.HOSPITAL_ID = hOSPITAL_ID;
    }

    private String DEPT_NAME;

    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String dEPT_NAME) {
        this.DEPT_NAME = dEPT_NAME;
    }

    private String JOB_TITLE;

    public String getJOB_TITLE() {
        return JOB_TITLE;
    }

    public void setJOB_TITLE(String jOB_TITLE) {
        this.JOB_TITLE = jOB_TITLE;
    }

    private String IS_SPECIALIST;

    public String getIS_SPECIALIST() {
        return IS_SPECIALIST;
    }

    public void setIS_SPECIALIST(String iS_SPECIALIST) {
        this.IS_SPECIALIST = iS_SPECIALIST;
    }

    private String SPECIALTY;

    public String getSPECIALTY() {
        return SPECIALTY;
    }

    public void setSPECIALTY(String sPECIALTY) {
        this.SPECIALTY = sPECIALTY;
    }

    private String ABOUT;

    public String getABOUT() {
        return ABOUT;
    }

    public void setABOUT(String aBOUT) {
        this.ABOUT = aBOUT;
    }

    private String AUDIT_STATE;

    public String getAUDIT_STATE() {
        // Null and empty both map to "1", so callers of the getter never see an empty audit state.
        // writeToParcel sends the raw field, not this default, so an unset value stays unset
        // across a Parcel and picks up "1" again on the receiving side.
        return TextUtils.isEmpty(AUDIT_STATE) ? "1" : AUDIT_STATE;
    }

    public void setAUDIT_STATE(String aUDIT_STATE) {
        this.AUDIT_STATE = aUDIT_STATE;
    }

    private String REFUSE_REASON;

    public String getREFUSE_REASON() {
        return REFUSE_REASON;
    }

    public void setREFUSE_REASON(String rEFUSE_REASON) {
        this.REFUSE_REASON = rEFUSE_REASON;
    }

    private String AUDIT_TIME;

    public String getAUDIT_TIME() {
        return AUDIT_TIME;
    }

    public void setAUDIT_TIME(String aUDIT_TIME) {
        this.AUDIT_TIME = aUDIT_TIME;
    }

    private String AVATAR;

    public String getAVATAR() {
        return AVATAR;
    }

    public void setAVATAR(String aVATAR) {
        this.AVATAR = aVATAR;
    }

    private String CERTIFICATE;

    public String getCERTIFICATE() {
        return CERTIFICATE;
    }

    public void setCERTIFICATE(String cERTIFICATE) {
        this.CERTIFICATE = cERTIFICATE;
    }

    private String CERTIFICATE_BACK;

    public String getCERTIFICATE_BACK() {
        return CERTIFICATE_BACK;
    }

    public void setCERTIFICATE_BACK(String cERTIFICATE_BACK) {
        this.CERTIFICATE_BACK = cERTIFICATE_BACK;
    }

    private String REGISTER_TIME;

    public String getREGISTER_TIME() {
        return REGISTER_TIME;
    }

    public void setREGISTER_TIME(String rEGISTER_TIME) {
        this.REGISTER_TIME = rEGISTER_TIME;
    }

    private String MOBILE;

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String mOBILE) {
        this.MOBILE = mOBILE;
    }

    /**
     * Kept as text like the other amounts below; this class does no arithmetic on it, so any
     * parsing is up to whoever reads the value.
     */
    private String AVALIABLE_MONEY;

    public String getAVALIABLE_MONEY() {
        return AVALIABLE_MONEY;
    }

    public void setAVALIABLE_MONEY(String aVALIABLE_MONEY) {
        this.AVALIABLE_MONEY = aVALIABLE_MONEY;
    }

    private String TOTAL_MONEY;

    public String getTOTAL_MONEY() {
        return TOTAL_MONEY;
    }

    public void setTOTAL_MONEY(String tOTAL_MONEY) {
        this.TOTAL_MONEY = tOTAL_MONEY;
    }

    private String TO_BALANCE_MONEY;

    public String getTO_BALANCE_MONEY() {
        return TO_BALANCE_MONEY;
    }

    public void setTO_BALANCE_MONEY(String tO_BALANCE_MONEY) {
        this.TO_BALANCE_MONEY = tO_BALANCE_MONEY;
    }

    private String HAS_BANK_CARD;

    public String getHAS_BANK_CARD() {
        return HAS_BANK_CARD;
    }

    public void setHAS_BANK_CARD(String hAS_BANK_CARD) {
        this.HAS_BANK_CARD = hAS_BANK_CARD;
    }

    private String MEMBER_TYPE;

    public String getMEMBER_TYPE() {
        return MEMBER_TYPE;
    }

    public void setMEMBER_TYPE(String mEMBER_TYPE) {
        this.MEMBER_TYPE = mEMBER_TYPE;
    }

    private String IS_INSTRUCTOR;

    public String getIS_INSTRUCTOR() {
        return IS_INSTRUCTOR;
    }

    public void setIS_INSTRUCTOR(String iS_INSTRUCTOR) {
        this.IS_INSTRUCTOR = iS_INSTRUCTOR;
    }

    private String IM_ID_PREFIX;

    public String getIM_ID_PREFIX() {
        return IM_ID_PREFIX;
    }

    public void setIM_ID_PREFIX(String iM_ID_PREFIX) {
        this.IM_ID_PREFIX = iM_ID_PREFIX;
    }

    private String IM_ID;

    public String getIM_ID() {
        return IM_ID;
    }

    public void setIM_ID(String iM_ID) {
        this.IM_ID = iM_ID;
    }

    private String IM_TOKEN;

    public String getIM_TOKEN() {
        return IM_TOKEN;
    }

    public void setIM_TOKEN(String iM_TOKEN) {
        this.IM_TOKEN = iM_TOKEN;
    }

    private String HOSPITAL_NAME;

    public String getHOSPITAL_NAME() {
        return HOSPITAL_NAME;
    }

    public void setHOSPITAL_NAME(String hOSPITAL_NAME) {
        this.HOSPITAL_NAME = hOSPITAL_NAME;
    }

    private String REGISTER_CHANNEL;

    public String getREGISTER_CHANNEL() {
        return REGISTER_CHANNEL;
    }

    public void setREGISTER_CHANNEL(String rEGISTER_CHANNEL) {
        this.REGISTER_CHANNEL = rEGISTER_CHANNEL;
    }

    private String TOKEN;

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String tOKEN) {
        this.TOKEN = tOKEN;
    }

    /**
     * The only int field; it is parcelled with writeInt after all the strings and before the
     * Checked byte.
     */
    private int MOST_INVITE_NUM;

    public int getMOST_INVITE_NUM() {
        return MOST_INVITE_NUM;
    }

    public void setMOST_INVITE_NUM(int mOST_INVITE_NUM) {
        this.MOST_INVITE_NUM = mOST_INVITE_NUM;
    }

    /**
     * Sent as a single byte, 1 or 0, at the very end of the parcel.
     */
    private boolean Checked;

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }


    /**
     * Creates an empty bean whose fields stay null, 0 or false until the setters fill them;
     * getAUDIT_STATE still answers "1" for such a bean.
     */
    public DoctorBean() {
    }


    /**
     * Lets Android rebuild a DoctorBean, or an array of them, from a Parcel through the protected
     * constructor below.
     */
    public static final Creator<DoctorBean> CREATOR = new Creator<DoctorBean>() {
        @Override
        public DoctorBean createFromParcel(Parcel in) {
            return new DoctorBean(in);
        }

        @Override
        public DoctorBean[] newArray(int size) {
            return new DoctorBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: 31 strings from DOCTOR_ID through LAST_MOBILE_TYPE, then
        // MOST_INVITE_NUM, then the Checked byte. DoctorBean(Parcel) must read in exactly this
        // order, or every later value shifts into the wrong field.
        dest.writeString(this.DOCTOR_ID);
        dest.writeString(this.NAME);
        dest.writeString(this.SEX);
        dest.writeString(this.HOSPITAL_ID);
        dest.writeString(this.DEPT_NAME);
        dest.writeString(this.JOB_TITLE);
        dest.writeString(this.IS_SPECIALIST);
        dest.writeString(this.SPECIALTY);
        dest.writeString(this.ABOUT);
        dest.writeString(this.AUDIT_STATE);
        dest.writeString(this.REFUSE_REASON);
        dest.writeString(this.AUDIT_TIME);
        dest.writeString(this.AVATAR);
        dest.writeString(this.CERTIFICATE);
        dest.writeString(this.CERTIFICATE_BACK);
        dest.writeString(this.REGISTER_TIME);
        dest.writeString(this.MOBILE);
        dest.writeString(this.AVALIABLE_MONEY);
        dest.writeString(this.TOTAL_MONEY);
        dest.writeString(this.TO_BALANCE_MONEY);
        dest.writeString(this.HAS_BANK_CARD);
        dest.writeString(this.MEMBER_TYPE);
        dest.writeString(this.IS_INSTRUCTOR);
        dest.writeString(this.IM_ID_PREFIX);
        dest.writeString(this.IM_ID);
        dest.writeString(this.IM_TOKEN);
        dest.writeString(this.HOSPITAL_NAME);
        dest.writeString(this.REGISTER_CHANNEL);
        dest.writeString(this.TOKEN);
        dest.writeString(this.LAST_DEVICE_NUMBER);
        dest.writeString(this.LAST_MOBILE_TYPE);
        dest.writeInt(this.MOST_INVITE_NUM);
        dest.writeByte(Checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Restores fields in the same order writeToParcel used. Only the fields declared in this class
     * travel in the parcel; any state held by the DataSupport superclass is not written or read
     * here.
     */
    protected DoctorBean(Parcel in) {
        this.DOCTOR_ID = in.readString();
        this.NAME = in.readString();
        this.SEX = in.readString();
        this.HOSPITAL_ID = in.readString();
        this.DEPT_NAME = in.readString();
        this.JOB_TITLE = in.readString();
        this.IS_SPECIALIST = in.readString();
        this.SPECIALTY = in.readString();
        this.ABOUT = in.readString();
        this.AUDIT_STATE = in.readString();
        this.REFUSE_REASON = in.readString();
        this.AUDIT_TIME = in.readString();
        this.AVATAR = in.readString();
        this.CERTIFICATE = in.readString();
        this.CERTIFICATE_BACK = in.readString();
        this.REGISTER_TIME = in.readString();
        this.MOBILE = in.readString();
        this.AVALIABLE_MONEY = in.readString();
        this.TOTAL_MONEY = in.readString();
        this.TO_BALANCE_MONEY = in.readString();
        this.HAS_BANK_CARD = in.readString();
        this.MEMBER_TYPE = in.readString();
        this.IS_INSTRUCTOR = in.readString();
        this.IM_ID_PREFIX = in.readString();
        this.IM_ID = in.readString();
        this.IM_TOKEN = in.readString();
        this.HOSPITAL_NAME = in.readString();
        this.REGISTER_CHANNEL = in.readString();
        this.TOKEN = in.readString();
        this.LAST_DEVICE_NUMBER = in.readString();
        this.LAST_MOBILE_TYPE = in.readString();
        this.MOST_INVITE_NUM = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written for Checked.
        this.Checked = in.readByte() != 0;
    }
}
