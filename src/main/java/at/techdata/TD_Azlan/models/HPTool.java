/*
 * Parcelable data holder whose public String fields XMLParsingTask can fill by reflection,
 * matching each XML child element to the field of the same name.
 */
package at.techdata.TD_Azlan.models;

import android.os.Parcel;
import android.os.Parcelable;

public class HPTool extends Model {



    public String name;
    public String description;
    public String link;
    public String image;
    public String email;

    public final static Parcelable.Creator<HPTool> CREATOR = new Parcelable.Creator<HPTool>() {


        @SuppressWarnings({
                "unchecked"
        })
        public HPTool createFromParcel(Parcel in) {
            return new HPTool(in);
        }

        public HPTool[] newArray(int size) {
            return (new HPTool[size]);
        }

    }
    ;

    public HPTool(){

    }

    /**
     * CREATOR routes unpacking here, and the inherited readFromParcel does the actual work.
     */
    public HPTool(Parcel in) {
        this.readFromParcel(in);
    }
}
