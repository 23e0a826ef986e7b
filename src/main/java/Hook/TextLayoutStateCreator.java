/*
 * Rebuilds TextLayoutState instances from a Parcel through their Parcel constructor, and creates
 * TextLayoutState arrays for the Parcelable framework.
 */
package Hook;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextLayoutStateCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel p) {
		return readFromParcel(p);
	}

	@Override
	public Object[] newArray(int size) {
		return new TextLayoutState[size];
	}

	public static TextLayoutState readFromParcel(Parcel p) {
		return new TextLayoutState(p);
	}
}
