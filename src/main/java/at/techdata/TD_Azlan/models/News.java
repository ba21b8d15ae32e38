/*
 * Holds one news item as public fields: strings, a date and a category. Model moves these fields
 * through a parcel by reflection, and CREATOR rebuilds a News from that parcel, as
 * NewsDetailActivity does with its extra.
 */
package at.techdata.TD_Azlan.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class News extends Model {

    public String name;
    public String content;
    public String image;
    public String email;
    public Date date;
    /**
     * An Integer rather than an int, so it may be null; the parcel carries null as it is.
     */
    public Integer category;

    /**
     * The platform looks up this static CREATOR field to rebuild News objects from a parcel.
     */
    public final static Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {

        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        public News[] newArray(int size) {
            return (new News[size]);
        }
    };

    public News() {
    }

    /**
     * Used by CREATOR when unmarshalling; reading the fields is left to readFromParcel.
     */
    public News(Parcel in) {
        this.readFromParcel(in);
    }
}
