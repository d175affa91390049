/*
 * Stores float values per object and string id in nested hash maps, with each id holding an array
 * indexed by slot. setFloatValue creates missing maps and arrays and grows arrays to fit the
 * index. getFloatValue returns NaN whenever the object, the id or the slot is absent.
 */
package o;

import java.util.Arrays;
import java.util.HashMap;

public class FloatValueStore {

    HashMap<Object, HashMap<String, float[]>> values = new HashMap<>();

    public void setFloatValue(Object view, String id, int index, float value) {

        if (!values.containsKey(view)) {
            HashMap<String, float[]> store = new HashMap<>();
            // The array is sized index + 1, so setting index 3 first gives [0, 0, 0, v]. The unset
            // slots read back as 0, not NaN.
            float[] stuff = new float[index + 1];
            stuff[index] = value;
            store.put(id, stuff);
            values.put(view, store);
            return;
        }

        HashMap<String, float[]> store = values.get(view);
        if (store == null) {
            store = new HashMap<>();
        }

        if (!store.containsKey(id)) {
            float[] stuff = new float[index + 1];
            stuff[index] = value;
            store.put(id, stuff);
            values.put(view, store);
            return;
        }

        float[] stuff = store.get(id);
        if (stuff == null) {
            stuff = new float[0];
        }

        // grow the array so that the index fits
        if (stuff.length <= index) {
            stuff = Arrays.copyOf(stuff, index + 1);
        }

        stuff[index] = value;
        // Put back because copyOf may have replaced the array with a longer one.
        store.put(id, stuff);
    }


    public float getFloatValue(Object view, String id, int index) {
        if (!values.containsKey(view)) {
            return Float.NaN;
        }
        HashMap<String, float[]> yy = values.get(view);
        if (yy == null || !yy.containsKey(id)) {
            return Float.NaN;
        }

        float[] stuff = yy.get(id);
        if (stuff == null) {
            return Float.NaN;
        }
        if (stuff.length <= index) {

            return Float.NaN;
        } else {
            return stuff[index];
        }
    }
}
