/*
 * Parcelable holder for name, description and link, whose public String fields XMLParsingTask can
 * set by matching XML child element names.
 */
package at.techdata.TD_Azlan.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TDTool  extends Model {



    public String name;
    public String description;
    public String link;

    public final static Parcelable.Creator<TDTool> CREATOR = new Parcelable.Creator<TDTool>() {


        @SuppressWarnings({
                "unchecked"
        })
        public TDTool createFromParcel(Parcel in) {
            return new TDTool(in);
        }

        public TDTool[] newArray(int size) {
            return (new TDTool[size]);
        }

    }
    ;

    public TDTool(){
        super();
    }

    /**
     * CREATOR builds instances here, and the inherited readFromParcel does the actual unpacking.
     */
    public TDTool(Parcel in) {
        this.readFromParcel(in);
    }
}
