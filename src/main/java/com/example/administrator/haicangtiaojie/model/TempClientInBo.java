/*
 * Holds one party's contact and identity strings plus four boolean flags, and carries them between
 * Android components as a Parcelable. writeToParcel writes the five strings and then the four
 * booleans as bytes, the Parcel constructor reads them back in the same order, and CREATOR uses
 * that constructor to rebuild objects. The two field constructors set the core fields; partB stays
 * false unless the seven-argument one is used, and changeUI and detail start false in every
 * constructor except the Parcel one.
 */
package com.example.administrator.haicangtiaojie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Party of a case as the forms carry it; changeUI and detail are local UI flags.
 */
public class TempClientInBo implements Parcelable {
    private String id;
    private String name;
    private String tel;
    private String address;
    private String identify;
    private boolean gather;
    private boolean partB;
    private boolean changeUI;
    private boolean detail;

    public TempClientInBo() {
    }

    /**
     * Leaves partB, changeUI and detail at their default false.
     */
    public TempClientInBo(String id, String name, String tel, String address, String identify, boolean gather) {
        this.id = id;
        this.name = name;
        this.tel = tel;
        this.address = address;
        this.identify = identify;
        this.gather = gather;
    }

    public TempClientInBo(String id, String name, String tel, String address, String identify, boolean gather, boolean partB) {
        this.id = id;
        this.name = name;
        this.tel = tel;
        this.address = address;
        this.identify = identify;
        this.gather = gather;
        this.partB = partB;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public boolean isGather() {
        return gather;
    }

    public void setGather(boolean gather) {
        this.gather = gather;
    }

    public boolean isPartB() {
        return partB;
    }

    public void setPartB(boolean partB) {
        this.partB = partB;
    }

    public boolean isChangeUI() {
        return changeUI;
    }

    public void setChangeUI(boolean changeUI) {
        this.changeUI = changeUI;
    }

    public boolean isDetail() {
        return detail;
    }

    public void setDetail(boolean detail) {
        this.detail = detail;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side without
     * the other shifts every later value into the wrong field.
     */
    protected TempClientInBo(Parcel in) {
        id = in.readString();
        name = in.readString();
        tel = in.readString();
        address = in.readString();
        identify = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for each flag.
        gather = in.readByte() != 0;
        partB = in.readByte() != 0;
        changeUI = in.readByte() != 0;
        detail = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(tel);
        dest.writeString(address);
        dest.writeString(identify);
        // Each boolean goes as one byte, 1 for true and 0 for false, since the code writes no
        // boolean type directly.
        dest.writeByte((byte) (gather ? 1 : 0));
        dest.writeByte((byte) (partB ? 1 : 0));
        dest.writeByte((byte) (changeUI ? 1 : 0));
        dest.writeByte((byte) (detail ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so no content flags are reported.
        return 0;
    }

    /**
     * The static CREATOR field is what the Parcelable contract needs for unparcelling; newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Creator<TempClientInBo> CREATOR = new Creator<TempClientInBo>() {
        @Override
        public TempClientInBo createFromParcel(Parcel in) {
            return new TempClientInBo(in);
        }

        @Override
        public TempClientInBo[] newArray(int size) {
            return new TempClientInBo[size];
        }
    };
}
