/*
 * Holds one contact as public string fields. Model writes these fields to a parcel and reads them
 * back by reflection. CREATOR and the Parcel constructor let the platform rebuild a Contact from
 * such a parcel.
 */
package at.techdata.TD_Azlan.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact extends Model {

    public String lastName;
    public String firstName;
    public String description;
    public String addInfo;
    public String image;
    public String xingLink;
    public String phone;
    public String mobile;
    /**
     * Adding, renaming or removing a public field changes the parcel layout, because Model orders
     * the fields by name.
     */
    public String email;

    /**
     * The platform looks up this static CREATOR field to rebuild Contact objects from a parcel.
     */
    public final static Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {

        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        public Contact[] newArray(int size) {
            return (new Contact[size]);
        }
    };

    public Contact() {
    }

    /**
     * Used by CREATOR when unmarshalling; reading the fields is left to readFromParcel.
     */
    public Contact(Parcel in) {
        this.readFromParcel(in);
    }
}
