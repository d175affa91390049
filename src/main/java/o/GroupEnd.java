package o;

import java.util.List;

public interface GroupEnd {
     EndEmptyCollection getGroups();
     List<String> getGroupValues();
     RangeScope getRange();
     /**
      * Returns the next GroupEnd in the chain.
      */
     GroupEnd next();
}
