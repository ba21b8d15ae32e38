/*
 * Gives every model Parcelable support by reflection. writeToParcel and readFromParcel walk the
 * same list of public instance fields in name order and move each value with Parcel's typed
 * writeValue and readValue. Subclasses therefore only declare public fields, a CREATOR and a
 * Parcel constructor that calls readFromParcel. Both sides must see the same field set, or the
 * values land in the wrong fields.
 */
package at.techdata.TD_Azlan.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base of all data models. The public fields of the concrete class are written to and read back
 * from a parcel, so every model can be handed between screens as an extra or an argument.
 */
public abstract class Model implements Parcelable {

    /**
     * 0 says that the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        try {
            for (Field field : fields()) {
                // writeValue tags each value with its type, so nulls and mixed types such as
                // String, Integer and Date read back as the same kind.
                dest.writeValue(field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected void readFromParcel(Parcel in) {
        try {
            for (Field field : fields()) {
                // The concrete model's class loader is what readValue uses when a value has to be
                // rebuilt as a class.
                field.set(this, in.readValue(getClass().getClassLoader()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The public instance fields, sorted by name so that both sides agree on the order.
     */
    private List<Field> fields() {
        List<Field> fields = new ArrayList<Field>();
        // getFields also returns public fields inherited from superclasses and gives them in no
        // fixed order; the static CREATOR is filtered out here.
        for (Field field : getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        Collections.sort(fields, new Comparator<Field>() {
            public int compare(Field a, Field b) {
                // Sorting by name fixes the order: News gives category, content, date, email,
                // image, name.
                return a.getName().compareTo(b.getName());
            }
        });
        return fields;
    }
}
