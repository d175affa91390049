/*
 * Defines Key, a KeyRegistry entry type compared by value over a text and two ints.
 */
package o;

import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

class Keys {
    private static final boolean DEBUG = KeyRegistry.DEBUG;

    /**
     * Only the constructor writes the fields, so a key's hash does not change after construction.
     */
    static final class Key implements KeyRegistry.Entry {
        private String text;
        private int first;
        private int second;

        Key(final String text, final int first, final int second) {
            this.text = text;
            this.first = first;
            this.second = second;
        }

        @Override
        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Key)) {
                return false;
            }
            final Key key = (Key)o;
            // TextUtils.equals counts two null texts as equal, and hashCode hashes the same three
            // fields, so equal keys share a hash.
            return TextUtils.equals(this.text, key.text) && this.first == key.first && this.second == key.second;
        }

        @Override
        public final int hashCode() {
            return ObjectsCompat.hash(this.text, this.first, this.second);
        }
    }
}
