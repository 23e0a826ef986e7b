/*
 * Read-only description of an XMP schema: prefix, namespace URI, name and options.
 */
package app.metadata;

import com.itextpdf.xmp.options.a_2;

public interface XmpSchemaInfo {

	 a_2 getOptions();
	 String getPrefix();
	 String getNamespaceUri();
	 String getName();
}
