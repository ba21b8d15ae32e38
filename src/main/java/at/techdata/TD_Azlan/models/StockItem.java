/*
 * Holds one stock entry: part number, short and long description, and stock count. Model moves
 * these fields through a parcel by reflection, and CREATOR rebuilds a StockItem from that parcel.
 */
package at.techdata.TD_Azlan.models;

import android.os.Parcel;
import android.os.Parcelable;

public class StockItem extends Model {

    public String manufpartno;
    public String shortdesc;
    public String longdesc;
    /**
     * An Integer, so a missing count can stay null through the parcel.
     */
    public Integer stock;

    /**
     * The platform looks up this static CREATOR field to rebuild StockItem objects from a parcel.
     */
    public final static Parcelable.Creator<StockItem> CREATOR = new Parcelable.Creator<StockItem>() {

        public StockItem createFromParcel(Parcel in) {
            return new StockItem(in);
        }

        public StockItem[] newArray(int size) {
            return (new StockItem[size]);
        }
    };

    public StockItem() {
    }

    /**
     * Used by CREATOR when unmarshalling; reading the fields is left to readFromParcel.
     */
    public StockItem(Parcel in) {
        this.readFromParcel(in);
    }
}
