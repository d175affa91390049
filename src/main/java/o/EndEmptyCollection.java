package o;

import java.util.Collection;

public interface EndEmptyCollection extends Collection<EndEmpty>, ListMarker {
     /**
      * Adds positional access, which Collection lacks.
      */
     EndEmpty get(int index);
}
