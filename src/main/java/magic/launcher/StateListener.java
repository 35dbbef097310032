package magic.launcher;

/**
 * Call-back listener, called when some state changes.
 */

public interface StateListener {

   /**
    * Set the new state.
    * 
    * @param newState
    *           New state.
    */

   void onStateChanged(boolean newState);

}
