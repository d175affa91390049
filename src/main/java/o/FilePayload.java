/*
 * Wraps a file path as an upload payload and resolves it to a File before use, failing when the
 * file is absent. Both the length query and prepare go through that resolution. toUri and restore
 * convert the path to and from an encoded string form through PathCodec.
 */
package o;

import android.content.Context;

import com.cloudinary.android.payload.FileNotFoundException;
import com.cloudinary.android.payload.PayloadNotFoundException;

import java.io.File;

public final class FilePayload extends BasePayload<String> {
    public FilePayload() {
    }

    public FilePayload(String path) {
        super(path);
    }

    @Override
    public final long getLength(Context context) throws PayloadNotFoundException {
        return resolveFile(context).length();
    }

    @Override
    public final Object prepare(Context context) throws PayloadNotFoundException {
        return resolveFile(context);
    }

    private File resolveFile(Context context) throws FileNotFoundException {
        File file;
        // A bare name such as "photo.jpg" has no separator, so it is looked up in the app's
        // private files directory; "dir/photo.jpg" is used as given.
        if (this.path.contains(File.separator)) {
            file = new File(this.path);
        } else {
            file = context.getFileStreamPath(this.path);
        }
        if (file.exists()) {
            return file;
        }
        throw new FileNotFoundException(String.format("File '%s' does not exist", new Object[]{this.path}));
    }

    @Override
    public final String toUri() {
        String str = "file://";
        String valueOf = String.valueOf(PathCodec.encodeString(this.path));
        return valueOf.length() != 0 ? str.concat(valueOf) : new String(str);
    }

    @Override
    final void restore(String encodedPath) {
        this.path = PathCodec.decodeString(encodedPath);
    }
}
