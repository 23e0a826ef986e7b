package app.pdf.callbacks;

/**
 * Pairs a readable and a writable name on the implementing object.
 */
public interface NamedValue {
  /** getter for name */
  public String getName();

  /** setter for name */
  public void setName(String name);
}
