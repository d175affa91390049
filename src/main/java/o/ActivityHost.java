package o;

import com.cat.corelink.activity.CatCoreLinkActivity;

public abstract class ActivityHost {
    /**
     * Subclasses wrap the activity factory's creator in a Provider.Creator whose element type is
     * left open.
     */
    abstract Provider.Creator<?> createAdapter(Factory.Creator creator);

    public interface Factory extends Provider<CatCoreLinkActivity> {
        public interface Creator extends Provider.Creator<CatCoreLinkActivity> {
        }
    }
}
