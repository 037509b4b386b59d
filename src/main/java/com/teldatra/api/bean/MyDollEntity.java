/*
 * A doll the user owns, also passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in exactly the same order, since a Parcel carries
 * no field names. Booleans travel as 1 or 0 ints, and the nested picture, goods and device objects
 * go through Java serialization. CREATOR is what the platform uses to rebuild instances from a
 * Parcel.
 */
package com.teldatra.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的娃娃, checked 为本地选中状态
 */
public class MyDollEntity implements Parcelable {
    private int id;
    private String name;
    private String doll_name;
    private long createTime;
    private PictureEntity picture;
    private boolean in_invalid;
    private boolean inOrder;
    /**
     * Although this selection state is local, it is still written to the parcel, so a selection
     * survives handing the object to another screen.
     */
    private boolean checked;
    private int change_number;
    private SkuEntity goods;
    private DollEntity dollDeviceEntity;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDoll_name() {
        return doll_name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public PictureEntity getPicture() {
        return picture;
    }

    public boolean isIn_invalid() {
        return in_invalid;
    }

    public boolean isInOrder() {
        return inOrder;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getChange_number() {
        return change_number;
    }

    public SkuEntity getGoods() {
        return goods;
    }

    public DollEntity getDollDeviceEntity() {
        return dollDeviceEntity;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(doll_name);
        dest.writeLong(createTime);
        // writeSerializable needs PictureEntity, SkuEntity and DollEntity to stay Serializable,
        // together with everything they contain; a null field is written as null and read back as
        // null.
        dest.writeSerializable(picture);
        // A boolean becomes an int, true as 1 and false as 0; on read only 1 gives true, so true
        // goes out as 1 and in.readInt() == 1 restores it.
        dest.writeInt(in_invalid ? 1 : 0);
        dest.writeInt(inOrder ? 1 : 0);
        dest.writeInt(checked ? 1 : 0);
        dest.writeInt(change_number);
        dest.writeSerializable(goods);
        dest.writeSerializable(dollDeviceEntity);
    }

    /**
     * Explicit no-argument constructor, kept beside the Parcel one, so code that needs a default
     * constructor can still create instances.
     */
    public MyDollEntity() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Swapping any two reads
     * assigns values to the wrong fields or makes a later read fail.
     */
    protected MyDollEntity(Parcel in) {
        id = in.readInt();
        name = in.readString();
        doll_name = in.readString();
        createTime = in.readLong();
        // The casts must name the same types that were written in the matching writeSerializable
        // calls.
        picture = (PictureEntity) in.readSerializable();
        in_invalid = in.readInt() == 1;
        inOrder = in.readInt() == 1;
        checked = in.readInt() == 1;
        change_number = in.readInt();
        goods = (SkuEntity) in.readSerializable();
        dollDeviceEntity = (DollEntity) in.readSerializable();
    }

    /**
     * CREATOR must be public, static and named exactly this, because the platform looks it up by
     * name to rebuild the class; newArray builds typed arrays of the requested size.
     */
    public static final Creator<MyDollEntity> CREATOR = new Creator<MyDollEntity>() {
        @Override
        public MyDollEntity createFromParcel(Parcel in) {
            return new MyDollEntity(in);
        }

        @Override
        public MyDollEntity[] newArray(int size) {
            return new MyDollEntity[size];
        }
    };
}
