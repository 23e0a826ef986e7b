package app.pdf.callbacks;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfAction;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.f3_2;

/**
 * Only addAction declares DocumentException; setPageLayout and setOutlines declare no checked
 * exceptions.
 */
public interface DocumentWriter {
  /** adds an action to the document */
  public void addAction(PdfName name, PdfAction action) throws DocumentException;

  /** sets page layout */
  public void setPageLayout(int pageLayout);
  
  /** sets outlines */
  public void setOutlines(f3_2 outlines);
}
