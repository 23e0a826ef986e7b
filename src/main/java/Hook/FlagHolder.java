package Hook;

public final class FlagHolder {
   /**
    * Mutable flag; it starts false.
    */
   public boolean enabled;
}
