/*
 * XMLParsingTask calls these on the UI thread: three supply parsing inputs, then onTaskComplete or
 * onError reports the outcome.
 */
package at.techdata.TD_Azlan.xml;

import android.os.Parcelable;

import java.util.ArrayList;

public interface XMLTaskCompleted {

    public Parcelable onGetDataModel();

    public String onGetDateFormat();

    public String onGetRootElement();

    public void onTaskComplete(ArrayList<Parcelable> newDataObjects);

    public void onError(String error);

}
