/*
 * Base class whose toString renders the object as text, using the ValueAdapters.TEXT_SERIALIZABLE
 * adapter with a lenient ValueWriter over a StringWriter. asRecord narrows the object to
 * SerializableRecord.
 */
package Hook;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public abstract class TextSerializable {
	public SerializableRecord asRecord() {
		if (this instanceof SerializableRecord)
			return (SerializableRecord) this;
		// A subclass that is not a SerializableRecord gets an IllegalStateException. Appending
		// this object to the message calls the toString below, so the message holds the serialized
		// form.
		StringBuilder sb = newBuilder();
		appendString(sb, SerializableMessages.wrongTypePrefix());
		appendObject(sb, this);
		throw new IllegalStateException(buildString(sb));
	}

	@Override
	public String toString() {
		try {
			// Keeps the IOException handler valid for the compiler.
			if (false) {
				throw (IOException) null;
			}
			// Any IOException that reaches the catch becomes an AssertionError, so toString never
			// declares a checked exception.
			StringWriter stringWriter = newStringWriter();
			ValueWriter jsonWriter = newJsonWriter(stringWriter);
			// Lenient mode is set before writing. The adapter then writes this object into the
			// writer, and the collected text is returned.
			jsonWriter.lenient = true;
			writeValue(ValueAdapters.TEXT_SERIALIZABLE, jsonWriter, this);
			return stringOf(stringWriter);
		} catch (IOException e) {
			throw newAssertionError(e);
		}
	}

	public static StringBuilder newBuilder() {
		return new StringBuilder();
	}

	public static StringBuilder appendString(StringBuilder sb, String value) {
		return sb.append(value);
	}

	public static StringBuilder appendObject(StringBuilder sb, Object value) {
		return sb.append(value);
	}

	public static String buildString(StringBuilder sb) {
		return sb.toString();
	}

	public static StringWriter newStringWriter() {
		return new StringWriter();
	}

	public static ValueWriter newJsonWriter(Writer writer) {
		return new ValueWriter(writer);
	}

	public static void writeValue(ValueAdapter adapter, ValueWriter jsonWriter, Object value) {
		adapter.write(jsonWriter, value);
	}

	public static String stringOf(StringWriter stringWriter) {
		return stringWriter.toString();
	}

	public static AssertionError newAssertionError(Object value) {
		return new AssertionError(value);
	}
}
