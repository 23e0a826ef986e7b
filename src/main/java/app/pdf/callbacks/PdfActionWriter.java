package app.pdf.callbacks;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfAction;
import com.itextpdf.text.pdf.PdfName;

/**
 * Only setAction can throw DocumentException; the other two methods declare no checked exceptions.
 */
public interface PdfActionWriter {
  /** adds JavaScript code to PDF document*/
  public void addJavaScript(String script);
  /** sets open action for PDF document */
  public void setOpenAction(PdfAction action);
  /** adds an action to PDF document */
  public void setAction(PdfName name, PdfAction action) throws DocumentException;
}
