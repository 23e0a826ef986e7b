/*
 * Contract for form output: it exposes the AcroForm, sets the current page, and adds annotations
 * and form fields.
 */
package app.pdf.callbacks;

import com.itextpdf.text.pdf.PdfAcroForm;
import com.itextpdf.text.pdf.PdfAnnotation;
import com.itextpdf.text.pdf.PdfFormField;

public interface PdfFormWriter {
  public PdfAcroForm getAcroForm();
  /** sets current page # */
  public void setPage(int page);
  public void addAnnotation(PdfAnnotation annot);
  public void addField(PdfFormField field);
}
