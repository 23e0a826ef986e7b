/*
 * Extends EventListener with an open flag and an integer state that can be read and written.
 */
package app.pdf.callbacks;

public interface ConfigurableListener extends EventListener {
	public boolean isOpen();
  public int getState();
  public void setState(int state);
}
