package o;

import com.cat.corelink.activity.CatCoreLinkActivity;

import dagger.android.AndroidInjector;

public abstract class ActivityHost {
    /**
     * Subclasses wrap the activity factory's creator in an AndroidInjector.Factory whose element
     * type is left open.
     */
    abstract AndroidInjector.Factory<?> createAdapter(Factory.Creator creator);

    public interface Factory extends AndroidInjector<CatCoreLinkActivity> {
        public interface Creator extends AndroidInjector.Factory<CatCoreLinkActivity> {
        }
    }
}
