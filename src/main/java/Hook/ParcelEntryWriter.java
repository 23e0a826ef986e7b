/*
 * Writes and finds length-prefixed entries in a Parcel: each entry is an int length, an int field
 * id and the entry's data, where the length counts from the entry's first byte. beginEntry closes
 * the previous entry and starts a new one with a placeholder length, finishEntry patches that
 * length once the data is written, and findOffset walks entries forward from a saved position to
 * reach a field's data. The static helpers only read the shared parcel or offset map or make a
 * single parcel or map call.
 */
package Hook;

import android.os.Parcel;
import android.util.SparseIntArray;

public class ParcelEntryWriter extends ParcelWriter {
   public final Parcel parcel;
   public final String tag;
   public final int startOffset;
   public final int endOffset;
   /**
    * Start position of each begun entry, keyed by field id; a repeated field id overwrites the
    * earlier start.
    */
   public final SparseIntArray offsets;
   /**
    * Field id of the open entry, or -1 when none has been begun.
    */
   public int index;
   /**
    * Start of the next entry findOffset will read; it only moves forward, so lookups find fields
    * only in the order their entries sit in the parcel.
    */
   public int position;

   public ParcelEntryWriter(Parcel parcel, int startOffset, int endOffset, String tag) {
      super();
      this.offsets = createOffsetMap();
      this.index = -1;
      this.position = 0;
      this.parcel = parcel;
      this.startOffset = startOffset;
      this.endOffset = endOffset;
      this.position = startOffset;
      this.tag = tag;
   }

   // Writes the length of the open entry into the placeholder written by beginEntry.
   @Override
   public void finishEntry() {
      if (this.index >= 0) {
         // Example: an entry begun at 100 with 8 data bytes leaves the parcel at 116, so 16 is
         // written at 100 and the position returns to 116.
         int offset = getOffset(getOffsetMapForLookup(this), this.index);
         int end = getEndPosition(getParcelForHeader(this));
         seekPatch(getParcelForPatch(this), offset);
         writeLength(getParcelForFinish(this), end - offset);
         seekRewind(getParcelForRewind(this), end);
      }

   }

   @Override
   public void beginEntry(int fieldId) {
      // Closing the open entry here means a caller never finishes one entry before starting the
      // next; the last entry still needs finishEntry, or its length stays 0.
      this.finishEntry();
      this.index = fieldId;
      putOffset(getOffsetMap(this), fieldId, getMarkPosition(getParcelForMark(this)));
      // Zero holds the length slot until finishEntry overwrites it.
      writePlaceholder(getParcelForPlaceholder(this), 0);
      writeIndex(getParcelForIndex(this), fieldId);
   }

   // Scans the entries (length, key, data) from the current position and seeks to the data of the one with the given key.
   @Override
   public boolean findOffset(int fieldId) {
      int found = -1;

      while(this.position < this.endOffset) {
         seekParcel(getParcelForSeek(this), this.position);
         int length = readEntryLength(getParcelForLength(this));
         int key = readEntryKey(getParcelForKey(this));
         // Since the length includes its own int and the key, adding it lands on the next entry's
         // start, for example 100 plus 16 gives 116.
         this.position += length;
         if (key == fieldId) {
            // The parcel now sits just past the key, at the start of the entry's data.
            found = getParcelPosition(getParcelForOffset(this));
            break;
         }
      }

      // When no key matches, position ends at or past endOffset, so later lookups on this writer
      // return false without reading.
      if (found == -1) {
         return false;
      } else {
         restoreParcelPosition(getParcelForRestore(this), found);
         return true;
      }
   }

   public static SparseIntArray createOffsetMap() {
      return new SparseIntArray();
   }

   public static SparseIntArray getOffsetMapForLookup(ParcelEntryWriter writer) {
      return writer.offsets;
   }

   public static int getOffset(SparseIntArray offsets, int key) {
      return offsets.get(key);
   }

   public static Parcel getParcelForHeader(ParcelEntryWriter writer) {
      return writer.parcel;
   }

   public static int getEndPosition(Parcel parcel) {
      return parcel.dataPosition();
   }

   public static Parcel getParcelForPatch(ParcelEntryWriter writer) {
      return writer.parcel;
   }

   public static void seekPatch(Parcel parcel, int position) {
      parcel.setDataPosition(position);
   }

   public static Parcel getParcelForFinish(ParcelEntryWriter writer) {
      return writer.parcel;
   }

   public static void writeLength(Parcel parcel, int value) {
      parcel.writeInt(value);
   }

   public static Parcel getParcelForRewind(ParcelEntryWriter writer) {
      return writer.parcel;
   }

   public static void seekRewind(Parcel parcel, int position) {
      parcel.setDataPosition(position);
   }

   public static SparseIntArray getOffsetMap(ParcelEntryWriter writer) {
      return writer.offsets;
   }

   public static Parcel getParcelForMark(ParcelEntryWriter writer) {
      return writer.parcel;
   }

   public static int getMarkPosition(Parcel parcel) {
      return parcel.dataPosition();
   }

   public static void putOffset(SparseIntArray offsets, int key, int value) {
      offsets.put(key, value);
   }

   public static Parcel getParcelForPlaceholder(ParcelEntryWriter writer) {
      return writer.parcel;
   }

   public static void writePlaceholder(Parcel parcel, int value) {
      parcel.writeInt(value);
   }

   public static Parcel getParcelForIndex(ParcelEntryWriter writer) {
      return writer.parcel;
   }

   public static void writeIndex(Parcel parcel, int value) {
      parcel.writeInt(value);
   }

   public static void callFinish(ParcelEntryWriter writer) {
      writer.finishEntry();
   }

   public static Parcel getParcelForSeek(ParcelEntryWriter writer) {
      return writer.parcel;
   }

   public static void seekParcel(Parcel parcel, int position) {
      parcel.setDataPosition(position);
   }

   public static Parcel getParcelForLength(ParcelEntryWriter writer) {
      return writer.parcel;
   }

   public static int readEntryLength(Parcel parcel) {
      return parcel.readInt();
   }

   public static Parcel getParcelForKey(ParcelEntryWriter writer) {
      return writer.parcel;
   }

   public static int readEntryKey(Parcel parcel) {
      return parcel.readInt();
   }

   public static Parcel getParcelForOffset(ParcelEntryWriter writer) {
      return writer.parcel;
   }

   public static int getParcelPosition(Parcel parcel) {
      return parcel.dataPosition();
   }

   public static Parcel getParcelForRestore(ParcelEntryWriter writer) {
      return writer.parcel;
   }

   public static void restoreParcelPosition(Parcel parcel, int position) {
      parcel.setDataPosition(position);
   }
}
