package app.pdf.callbacks;

/**
 * The index is a plain int; the interface sets no range for it.
 */
public interface IndexedProperty {
  /** gets the index of this property */
	public int getIndex();
  
  /** sets the index of this property */
	public void setIndex(int idx);
}
