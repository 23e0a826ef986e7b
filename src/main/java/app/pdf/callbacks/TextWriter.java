package app.pdf.callbacks;

import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.n1_2;

/**
 * Takes text one char at a time through insertChar or appendChar.
 */
public interface TextWriter {
	public void insertChar(char c);
	public void appendChar(char c);

	/** sets the text font */
	public void setFont(n1_2 f);
	/** sets field name */
	public void setFieldName(PdfName name);
}
