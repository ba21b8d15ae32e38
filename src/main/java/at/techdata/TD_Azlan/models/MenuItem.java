/*
 * Holds one menu entry, a name and an int image value. Model moves these fields through a parcel
 * by reflection, and CREATOR rebuilds a MenuItem from that parcel.
 */
package at.techdata.TD_Azlan.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuItem extends Model {

    public String name;
    /**
     * A primitive int: it is boxed to an Integer for the parcel and unboxed when read back.
     */
    public int image;

    /**
     * The platform looks up this static CREATOR field to rebuild MenuItem objects from a parcel.
     */
    public final static Parcelable.Creator<MenuItem> CREATOR = new Parcelable.Creator<MenuItem>() {

        public MenuItem createFromParcel(Parcel in) {
            return new MenuItem(in);
        }

        public MenuItem[] newArray(int size) {
            return (new MenuItem[size]);
        }
    };

    public MenuItem() {
    }

    /**
     * Used by CREATOR when unmarshalling; reading the fields is left to readFromParcel.
     */
    public MenuItem(Parcel in) {
        this.readFromParcel(in);
    }
}
