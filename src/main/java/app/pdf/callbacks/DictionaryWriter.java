/*
 * Contract for putting PDF name-to-object entries into a dictionary and setting integer flags.
 */
package app.pdf.callbacks;

import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfObject;

public interface DictionaryWriter {
    public void putEntry(PdfName key, PdfObject object);
    public void setFlags(int flags);
}
