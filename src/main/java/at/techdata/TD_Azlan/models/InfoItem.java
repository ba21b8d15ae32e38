/*
 * Holds one info entry, a description and a link, as public fields. Model moves the fields through
 * a parcel by reflection, and CREATOR rebuilds an InfoItem from that parcel.
 */
package at.techdata.TD_Azlan.models;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoItem extends Model {

    public String description;
    /**
     * Any added public field also becomes part of the parcel.
     */
    public String link;

    /**
     * The platform looks up this static CREATOR field to rebuild InfoItem objects from a parcel.
     */
    public final static Parcelable.Creator<InfoItem> CREATOR = new Parcelable.Creator<InfoItem>() {

        public InfoItem createFromParcel(Parcel in) {
            return new InfoItem(in);
        }

        public InfoItem[] newArray(int size) {
            return (new InfoItem[size]);
        }
    };

    public InfoItem() {
    }

    /**
     * Used by CREATOR when unmarshalling; reading the fields is left to readFromParcel.
     */
    public InfoItem(Parcel in) {
        this.readFromParcel(in);
    }
}
