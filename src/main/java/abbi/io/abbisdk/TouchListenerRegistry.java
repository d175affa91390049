/*
 * Process-wide registry that sends touch and focus-change events to each registered TouchListener
 * in the order added. The single instance is created on the first getInstance call. The list
 * rejects a listener already present by equals. An exception from any listener stops that dispatch
 * for the remaining listeners and is only logged.
 */
package abbi.io.abbisdk;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class TouchListenerRegistry {
    public static TouchListenerRegistry instance;

    public List<TouchListener> listeners = new ArrayList<>();

    public static TouchListenerRegistry getInstance(){
        if(instance == null) instance = new TouchListenerRegistry();
        return instance;
    }

    public void addListener(TouchListener listener){
        if(!listeners.contains(listener)) listeners.add(listener);
    }

    public void dispatchTouch(MotionEvent event){
        try {
           // Adding or removing a listener from inside a callback changes the list during
           // iteration, so the next step throws ConcurrentModificationException; that is caught
           // here and ends the dispatch.
           for(TouchListener listener:listeners){
                if(listener!=null){
                    listener.onTouch(event);
                }
            }
        }
        catch (Exception e){
            Logger2.error(e.getMessage());
        }
    }

    public void dispatchFocusChanged(boolean event){

        try {
            for(TouchListener listener:listeners){
                if(listener!=null){
                    listener.onFocusChanged(event);
                }
            }
        }
        catch (Exception e){
            Logger2.error(e.getMessage());
        }
    }


    public void removeListener(TouchListener listener){
        try {
            // remove(Object) drops only the first equal entry, which is enough because addListener
            // never stores duplicates.
            if(listeners.contains(listener))listeners.remove(listener);
        }
        catch (Exception e){
            Logger2.error(e.getMessage());
        }
    }

    public interface TouchListener {
        void onTouch(MotionEvent event);
        void onFocusChanged(boolean active);
    }
}
