/*
 * Sets up shared constants once, when the class loads: a fixed-length byte table, a block size and
 * a string-to-integer map. Any failure during setup goes through rethrow$ and is thrown from the
 * initializer.
 */
package o;
import java.util.Map;

public final class getSelectableId implements getSelectable {

    public static final int blockSize;
    public static final byte[] getApp;

    private static final Map<String, Integer> clearPrivateUserAttributes;

    // Copies the embedded string's bytes into a fixed-size table, then builds the shared map.
    static {
        try {
            byte[] bArr = new byte[10790];
            System.arraycopy(""
                            .getBytes("ISO-8859-1"), 0,
                    bArr,
                    0,
                    10790);
            getApp = bArr;
            blockSize =
                    54;
            clearPrivateUserAttributes =
                    buildIndexMap();
        } catch (Throwable undeclared$) {
            // A static block cannot declare checked exceptions, so failures such as an unsupported
            // charset from getBytes are caught here and rethrown.
            throw rethrow$(undeclared$);
        }
    }
}
