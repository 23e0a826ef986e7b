/*
 * Extends XmpValueNode with a path and qualifier, redeclaring value and options.
 */
package app.metadata;

import com.itextpdf.xmp.options.e_2;

public interface XmpPathNode extends XmpValueNode{
	
	 @Override
	 String getValue();

	 @Override
	 e_2 getOptions();

	 String getPath();

	 String getQualifier();
	
}
