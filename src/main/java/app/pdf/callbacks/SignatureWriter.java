/*
 * Contract for signing. setCertificates takes certificates, permission values and a total, and
 * writeSignature takes data, a digest, and the offset and length of the signature. Either method
 * may throw DocumentException.
 */
package app.pdf.callbacks;

import com.itextpdf.text.DocumentException;

import java.security.cert.Certificate;

public interface SignatureWriter {
  /** initializes signature */
  public void setCertificates(Certificate certs[], int permissions[], int total) throws DocumentException;
  /** writes signature */
  public void writeSignature(byte[] data, byte[] digest, int signatureOffset, int signatureLength) throws DocumentException ;
}
