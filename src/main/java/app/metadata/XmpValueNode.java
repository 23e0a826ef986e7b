/*
 * Read-only XMP node view exposing its options, value and local name.
 */
package app.metadata;

import com.itextpdf.xmp.options.e_2;

public interface XmpValueNode {

	 e_2 getOptions();
	 String getValue();
	
	 String getLocalName();
}
