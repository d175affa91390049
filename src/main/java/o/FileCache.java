/*
 * Deprecated contract for a file-backed cache keyed by strings. get returns the cached file, and
 * the two save methods store either a bitmap or a stream copied with a progress listener. Both
 * save methods report success as a boolean and may throw IOException.
 */
package o;

import android.graphics.Bitmap;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@Deprecated
public interface FileCache
{
    File get(final String key);
    
    boolean save(final String key, final Bitmap bitmap) throws IOException;
    
    boolean save(final String key, final InputStream stream, final IoUtils.CopyListener listener) throws IOException;
}
