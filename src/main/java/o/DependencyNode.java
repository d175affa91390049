/*
 * Node in a graph of layout positions that holds one integer value, fixed once by resolve, after
 * which every registered dependent is told to update. update waits until all of the node's targets
 * are resolved. It then either hands the work to the owning WidgetRun or, when exactly one
 * non-dimension target exists, resolves itself to that target's value plus a margin. clear empties
 * the links and resolution state so the graph can be rebuilt.
 */
package o;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DependencyNode
  implements Dependency
{
  public Dependency updateDelegate = null;
  public boolean delegateToWidgetRun = false;
  public boolean readyToSolve = false;
  WidgetRun run;
  Type type = Type.UNKNOWN;
  int multiplier = 1;
  DimensionDependency marginDependency = null;
  public int value;
  int margin;
  public boolean resolved = false;
  List<Dependency> dependencies = new ArrayList();
  List<DependencyNode> targets = new ArrayList();
  
  public DependencyNode(WidgetRun run)
  {
    this.run = run;
  }
  

  public void resolve(int value)
  {
    // Resolution happens once; a later call keeps the first value and does not notify the
    // dependents again.
    if (resolved) {
      return;
    }
    resolved = true;
    this.value = value;
    Iterator iterator = dependencies.iterator();
    while (iterator.hasNext())
    {
      Dependency dependency = (Dependency)iterator.next();
      // Each dependent receives itself as the argument, not this node.
      dependency.update(dependency);
    }
  }
  
  @Override
  public void update(Dependency node)
  {
    Iterator iterator = targets.iterator();
    while (iterator.hasNext())
    {
      DependencyNode target = (DependencyNode)iterator.next();
      // Any unresolved target stops the update here; it runs again when that target resolves and
      // notifies its dependents.
      if (!target.resolved) {
        return;
      }
    }
    readyToSolve = true;
    if (updateDelegate != null) {
      updateDelegate.update(this);
    }
    if (delegateToWidgetRun)
    {
      run.update(this);
      return;
    }
    DependencyNode singleTarget = null;
    int count = 0;
    Iterator targetIterator = targets.iterator();
    while (targetIterator.hasNext())
    {
      DependencyNode candidate = (DependencyNode)targetIterator.next();
      // Dimension nodes are not counted, so targets made of one LEFT node and one width node give
      // a count of 1.
      if (!(candidate instanceof DimensionDependency))
      {
        count++;
        singleTarget = candidate;
      }
    }
    if ((singleTarget != null) && (count == 1) && (singleTarget.resolved))
    {
      if (marginDependency != null)
      {
        if (!marginDependency.resolved) {
          return;
        }
        // The margin is derived from another node: a multiplier of -1 and a margin value of 20
        // give -20.
        margin = (multiplier * marginDependency.value);
      }
      // With a target at 100 and a margin of 8, this node resolves to 108.
      resolve(singleTarget.value + margin);
    }
    if (updateDelegate != null) {
      updateDelegate.update(this);
    }
  }
  
  public void addDependency(Dependency dependency)
  {
    dependencies.add(dependency);
    if (resolved) {
      // A dependent added after resolution is updated at once, because it missed the earlier
      // notification.
      dependency.update(dependency);
    }
  }
  
  public void clear()
  {
    // Only links and resolution state are reset; type, margin, multiplier and marginDependency
    // keep their values.
    targets.clear();
    dependencies.clear();
    resolved = false;
    value = 0;
    readyToSolve = false;
    delegateToWidgetRun = false;
  }
  
  @Override
  public String toString()
  {
    return run.widget.getDebugName() + ":" + type + "(" + (resolved ? Integer.valueOf(value) : "unresolved") + ") <t=" + targets.size() + ":d=" + dependencies.size() + ">";
  }
  
  static enum Type
  {
    UNKNOWN,HORIZONTAL_DIMENSION,VERTICAL_DIMENSION,LEFT,RIGHT,TOP,BOTTOM,BASELINE;
    
    private Type() {}
  }
}
