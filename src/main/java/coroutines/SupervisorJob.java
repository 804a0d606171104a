/*
 * A cancellable job node that links to its parent when built. It then records whether any list up
 * the chain reports itself as a supervisor, and getSupervisor returns that cached flag.
 */
package coroutines;

public class SupervisorJob extends NodeListBase implements ParentJob {
   private final boolean supervisor;

   /**
    * The walk reads this node's state, so it runs after initParentJob.
    */
   public SupervisorJob(Job parent) {
      super(true);
      this.initParentJob(parent);
      this.supervisor = this.checkSupervisorParent();
   }

   // Walks up the parent chain and reports whether any ancestor is a supervisor.
   private final boolean checkSupervisorParent() {
      NodeState state = this.getState();
      LinkedNode link;
      if (state instanceof NodeLink) {
         link = (NodeLink)state;
      } else {
         link = null;
      }

      // For example, if the parent's list is not a supervisor but the grandparent's is, the first
      // pass fails, the parent's state leads to the grandparent's list, and the second pass
      // returns true. A state that is not a NodeLink ends the walk with false.
      if (link != null) {
         NodeListBase current = link.getList();
         if (current != null) {
            do {
               if (current.getSupervisor()) {
                  return true;
               }

               NodeState parentState = current.getState();
               LinkedNode parentLink;
               if (parentState instanceof NodeLink) {
                  parentLink = (NodeLink)parentState;
               } else {
                  parentLink = null;
               }

               if (parentLink == null) {
                  return false;
               }

               current = parentLink.getList();
            } while (current != null);
         }
      }

      return false;
   }

   @Override
   public boolean getSupervisor() {
      return this.supervisor;
   }

   @Override
   public boolean isCancellable() {
      return true;
   }
}
