/*
 * Parcelable name-and-description holder; XMLParsingTask sets its public String fields by
 * reflection when an XML child element carries the same name.
 */
package at.techdata.TD_Azlan.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LexItem extends Model {

    public String name;
    public String description;

    public final static Parcelable.Creator<LexItem> CREATOR = new Parcelable.Creator<LexItem>() {


        @SuppressWarnings({
                "unchecked"
        })
        public LexItem createFromParcel(Parcel in) {
            return new LexItem(in);
        }

        public LexItem[] newArray(int size) {
            return (new LexItem[size]);
        }

    }
    ;

    public LexItem(){

    }

    /**
     * Used by CREATOR; unpacking is handed to the inherited readFromParcel.
     */
    public LexItem(Parcel in) {
        this.readFromParcel(in);
    }

}
