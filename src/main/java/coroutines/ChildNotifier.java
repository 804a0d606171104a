/*
 * A Job to which a ChildHandle can be attached.
 */
package coroutines;

public interface ChildNotifier extends Job {
   void attach(ChildHandle handle);
}
