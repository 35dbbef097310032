package magic.launcher;

/**
 ** Allows external assessment of a task's progress via a status poll.
 */

public interface StatusPoller {

   /**
    ** This is the routine which actually does the status poll.
    */

   void poll();

   /**
    ** Get progress of the task.
    ***
    ** @return The progress as an integer.
    */

   int getProgress();

   /**
    ** Indicates whether the task is ready.
    ***
    ** @return true if ready.
    */

   boolean isReady();

}
