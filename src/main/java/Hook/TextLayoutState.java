/*
 * Snapshots a TextLayout as a Parcelable. The TextLayout constructor flattens each item into six
 * ints and copies the layout's scalar, text and list fields. writeToParcel writes these values in
 * a fixed order, and the Parcel constructor reads them back in that same order;
 * TextLayoutStateCreator uses it to rebuild an instance. A new field must be written and read at
 * the same position in both, or every later value comes from the wrong slot.
 */
package Hook;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import arm.ParcelRecord;

import java.util.ArrayList;
import java.util.List;

public final class TextLayoutState implements Parcelable {
	/**
	 * Android looks up the CREATOR field by name when unparcelling. Here it is a
	 * TextLayoutStateCreator, which calls the Parcel constructor.
	 */
	public static final Creator<ParcelRecord> CREATOR = newCreator();
	/**
	 * Holds six ints per item, in this order: kind, node index or -1, start position, end
	 * position, depth and flags. Item j starts at index 6 * j.
	 */
	public final int[] lineMetrics;
	public final int start;
	public final int end;
	public final String text;
	public final int flags;
	public final int maxLines;
	public final CharSequence title;
	public final int gravity;
	public final CharSequence subtitle;
	public final ArrayList<String> tags;
	public final ArrayList<String> categories;
	public final boolean enabled;

	public TextLayoutState(TextLayout b) {
		// The array is sized before the readiness check, so b.items must be non-null even when the
		// check then throws.
		int lineCount = countOf(getItemListForLines(b));
		lineMetrics = new int[lineCount * 6];
		// Refuses a layout whose ready flag is false.
		if (!b.ready)
			throw new IllegalStateException(TextLayoutMessages.notReadyMessage());

		// j walks the items and k is the write cursor, which moves by six per item. With three
		// items, k ends at 18, the array length.
		for (int j = 0, k = 0; j < lineCount; ++j) {
			ParseFrame line = (ParseFrame) getItemAt(getItemList(b), j);
			getMetricsForWrite(this)[k++] = line.kind;
			final Worker2 style = getStyleOf(line);
			// An item with no node is stored as -1. A node that is not a Worker2 throws
			// ClassCastException at the cast above.
			getMetricsForWrite(this)[k++] = (style == null ? -1 : style.index);
			getMetricsForFill(this)[k++] = line.startPosition;
			getMetricsForFill(this)[k++] = line.endPosition;
			getMetricsForFill(this)[k++] = line.depth;
			getMetricsForFill(this)[k++] = line.flags;
		}

		this.start = b.start;
		this.end = b.end;
		this.text = getText(b);
		this.flags = b.flags;
		this.maxLines = b.maxLines;
		this.title = getTitle(b);
		this.gravity = b.gravity;
		this.subtitle = (CharSequence) getSubtitle(b);
		// The lists are stored by reference, not copied, so later changes to the layout's lists
		// show up here until the state is parcelled.
		this.tags = (ArrayList<String>) getTags(b);
		this.categories = (ArrayList<String>) getCategories(b);
		this.enabled = b.enabled;
	}

	public TextLayoutState(Parcel p) {
		this.lineMetrics = readLineMetrics(p);
		this.start = readStart(p);
		this.end = readEnd(p);
		this.text = readText(p);
		this.flags = readFlags(p);
		this.maxLines = readMaxLines(p);
		// Title and subtitle are read with TextUtils.CHAR_SEQUENCE_CREATOR, the counterpart of
		// TextUtils.writeToParcel, so supported spans survive the round trip.
		this.title = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(p);
		this.gravity = readGravity(p);
		this.subtitle = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(p);
		// createStringArrayList returns null when a null list was written, so tags and categories
		// can come back null.
		this.tags = (ArrayList<String>) readTags(p);
		this.categories = (ArrayList<String>) readCategories(p);
		// enabled is sent as an int, 1 for true and 0 for false. Any nonzero value reads back as
		// true.
		this.enabled = readEnabled(p) != 0;
	}

	@Override
	public int describeContents() {
		// Zero declares that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeLineMetrics(dest, getLineMetrics(this));
		writeStart(dest, start);
		writeEnd(dest, end);
		writeText(dest, getTextValue(this));
		writeFlags(dest, this.flags);
		writeMaxLines(dest, maxLines);
		// The 0 here is the parcel flags argument for the char sequence, not the flags field.
		writeTitle(getTitleValue(this), dest, 0);
		writeGravity(dest, gravity);
		writeSubtitle(getSubtitleValue(this), dest, 0);
		writeTags(dest, getTagsValue(this));
		writeCategories(dest, getCategoriesValue(this));
		writeEnabled(dest, enabled ? 1 : 0);
	}

	/**
	 * The static helpers below each do one field read from the layout or this state, or one Parcel
	 * call, casting where the source fields need it.
	 */
	public static ArrayList getItemList(TextLayout b) {
		return (ArrayList) b.items;
	}

	public static Object getItemAt(ArrayList list, int index) {
		return list.get(index);
	}

	public static int[] getMetricsForWrite(TextLayoutState state) {
		return state.lineMetrics;
	}

	public static Worker2 getStyleOf(ParseFrame line) {
		return (Worker2) line.node;
	}

	public static int[] getMetricsForFill(TextLayoutState state) {
		return state.lineMetrics;
	}

	public static String getText(TextLayout b) {
		return (String) b.text;
	}

	public static CharSequence getTitle(TextLayout b) {
		return (CharSequence) b.title;
	}

	public static CharSequence getSubtitle(TextLayout b) {
		return (CharSequence) b.subtitle;
	}

	public static ArrayList getTags(TextLayout b) {
		return (ArrayList) b.tags;
	}

	public static ArrayList getCategories(TextLayout b) {
		return (ArrayList) b.categories;
	}

	public static int[] readLineMetrics(Parcel p) {
		return p.createIntArray();
	}

	public static int readStart(Parcel p) {
		return p.readInt();
	}

	public static int readEnd(Parcel p) {
		return p.readInt();
	}

	public static String readText(Parcel p) {
		return p.readString();
	}

	public static int readFlags(Parcel p) {
		return p.readInt();
	}

	public static int readMaxLines(Parcel p) {
		return p.readInt();
	}

	public static int readGravity(Parcel p) {
		return p.readInt();
	}

	public static ArrayList readTags(Parcel p) {
		return p.createStringArrayList();
	}

	public static ArrayList readCategories(Parcel p) {
		return p.createStringArrayList();
	}

	public static int readEnabled(Parcel p) {
		return p.readInt();
	}

	public static int[] getLineMetrics(TextLayoutState state) {
		return state.lineMetrics;
	}

	public static void writeLineMetrics(Parcel p, int[] value) {
		p.writeIntArray(value);
	}

	public static void writeStart(Parcel p, int value) {
		p.writeInt(value);
	}

	public static void writeEnd(Parcel p, int value) {
		p.writeInt(value);
	}

	public static String getTextValue(TextLayoutState state) {
		return state.text;
	}

	public static TextLayoutStateCreator newCreator() {
		return new TextLayoutStateCreator();
	}

	public static void writeText(Parcel p, String value) {
		p.writeString(value);
	}

	public static void writeFlags(Parcel p, int value) {
		p.writeInt(value);
	}

	public static void writeMaxLines(Parcel p, int value) {
		p.writeInt(value);
	}

	public static CharSequence getTitleValue(TextLayoutState state) {
		return state.title;
	}

	public static void writeTitle(CharSequence value, Parcel p, int parcelFlags) {
		TextUtils.writeToParcel(value, p, parcelFlags);
	}

	public static void writeGravity(Parcel p, int value) {
		p.writeInt(value);
	}

	public static CharSequence getSubtitleValue(TextLayoutState state) {
		return state.subtitle;
	}

	public static void writeSubtitle(CharSequence value, Parcel p, int parcelFlags) {
		TextUtils.writeToParcel(value, p, parcelFlags);
	}

	public static ArrayList getTagsValue(TextLayoutState state) {
		return state.tags;
	}

	public static void writeTags(Parcel p, List value) {
		p.writeStringList(value);
	}

	public static ArrayList getCategoriesValue(TextLayoutState state) {
		return state.categories;
	}

	public static void writeCategories(Parcel p, List value) {
		p.writeStringList(value);
	}

	public static void writeEnabled(Parcel p, int value) {
		p.writeInt(value);
	}

	public static ArrayList getItemListForLines(TextLayout b) {
		return (ArrayList) b.items;
	}

	public static int countOf(ArrayList list) {
		return list.size();
	}
}
