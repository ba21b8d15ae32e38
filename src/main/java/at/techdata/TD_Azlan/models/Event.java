/*
 * Holds one event as public fields: strings plus a date. Model writes these fields to a parcel and
 * reads them back by reflection. CREATOR and the Parcel constructor let the platform rebuild an
 * Event from such a parcel.
 */
package at.techdata.TD_Azlan.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Event extends Model {

    public String name;
    public String content;
    public String image;
    public String link;
    public String email;
    public String duration;
    public String type;
    /**
     * Parcel.writeValue stores a Date as a Serializable value, and readValue gives back an equal
     * Date object.
     */
    public Date date;

    /**
     * The platform looks up this static CREATOR field to rebuild Event objects from a parcel.
     */
    public final static Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {

        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        public Event[] newArray(int size) {
            return (new Event[size]);
        }
    };

    public Event() {
    }

    /**
     * Used by CREATOR when unmarshalling; reading the fields is left to readFromParcel.
     */
    public Event(Parcel in) {
        this.readFromParcel(in);
    }
}
