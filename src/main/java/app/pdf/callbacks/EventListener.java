/*
 * Contract for receiving integer-coded events with an untyped payload, plus an active flag.
 */
package app.pdf.callbacks;

public interface EventListener {

  public void onEvent(int event, Object obj);
  
  public boolean isActive();

}
