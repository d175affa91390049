/*
 * Converts ADALUserInfo to and from a JSON object whose member names are numeric indices. write
 * emits five string fields in a fixed order, handing each index to NameWriter and each value to
 * the String adapter picked by TypeAdapterResolver. read asks FieldNameSelector for each member's
 * index and dispatches on it. The shared Gson's setEventsFilter.getApp flag, when true, suppresses
 * every field in both directions, so write yields {} and read skips all values.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.common.adal.internal.ADALUserInfo;

import java.io.IOException;

/**
 * Serializes {@link ADALUserInfo}; field names are written and read as numeric indices.
 */
public final class AdalUserInfoAdapter extends BaseTypeAdapter implements AdapterFactory {
    /**
     * Set by the constructor: fieldSelector turns each incoming member name into the index read
     * switches on, nameWriter emits the name for an index, and gson supplies value adapters and
     * the filter flag.
     */
    private FieldNameSelector fieldSelector;
    private Gson gson;
    private NameWriter nameWriter;

    public AdalUserInfoAdapter(Gson gson, FieldNameSelector selector, NameWriter writer) {
        this.gson = gson;
        this.fieldSelector = selector;
        this.nameWriter = writer;
    }

    @Override
    public final void write(JsonOutput writer, Object value) throws IOException {
        ADALUserInfo info = (ADALUserInfo) value;
        // A null user info becomes a JSON null, which read turns back into null.
        if (info == null) {
            writer.nullValue();
            return;
        }
        Gson _gson = this.gson;
        NameWriter _nameWriter = this.nameWriter;
        writer.beginObject();
        // A field is emitted only while the filter flag is false; the index written for a field
        // differs from the one read matches on (mGivenName is 661 here, 58 in read).
        if ((Object) info != info.mDisplayableId && !_gson.setEventsFilter.getApp) {
            _nameWriter.writeName(writer, 630);
            TypeAdapterResolver.resolve(_gson, String.class, info.mDisplayableId).write(writer, info.mDisplayableId);
        }
        if ((Object) info != info.mFamilyName && !_gson.setEventsFilter.getApp) {
            _nameWriter.writeName(writer, 482);
            TypeAdapterResolver.resolve(_gson, String.class, info.mFamilyName).write(writer, info.mFamilyName);
        }
        if ((Object) info != info.mGivenName && !_gson.setEventsFilter.getApp) {
            _nameWriter.writeName(writer, 661);
            TypeAdapterResolver.resolve(_gson, String.class, info.mGivenName).write(writer, info.mGivenName);
        }
        if ((Object) info != info.mIdentityProvider && !_gson.setEventsFilter.getApp) {
            _nameWriter.writeName(writer, 303);
            TypeAdapterResolver.resolve(_gson, String.class, info.mIdentityProvider).write(writer, info.mIdentityProvider);
        }
        if ((Object) info != info.mUniqueId && !_gson.setEventsFilter.getApp) {
            _nameWriter.writeName(writer, 682);
            TypeAdapterResolver.resolve(_gson, String.class, info.mUniqueId).write(writer, info.mUniqueId);
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonInput reader) throws IOException {
        // skipValue consumes the null token so the caller's reader is left positioned after this
        // value.
        if (reader.peek() == JsonTokenType.NULL) {
            reader.skipValue();
            return null;
        }
        ADALUserInfo instance = new ADALUserInfo();
        Gson _gson = this.gson;
        FieldNameSelector _fieldNameSelector = this.fieldSelector;
        reader.beginObject();
        while (reader.hasNext()) {
            int _key = _fieldNameSelector.readNameIndex(reader);
            // Checked before dispatch so a JSON null is stored as a Java null and consumed by
            // nextNull instead of reaching the String adapter.
            boolean hasValue = reader.peek() != JsonTokenType.NULL;
            // With the flag set every value is skipped, so the result carries only the
            // constructor's defaults.
            if (!_gson.setEventsFilter.getApp) {
                switch (_key) {
                    case 58:
                        if (hasValue) {
                            instance.mGivenName = (String) _gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            instance.mGivenName = null;
                            reader.nextNull();
                            break;
                        }
                    case 299:
                        if (hasValue) {
                            instance.mDisplayableId = (String) _gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            instance.mDisplayableId = null;
                            reader.nextNull();
                            break;
                        }
                    case 444:
                        if (hasValue) {
                            instance.mUniqueId = (String) _gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            instance.mUniqueId = null;
                            reader.nextNull();
                            break;
                        }
                    case 526:
                        if (hasValue) {
                            instance.mIdentityProvider = (String) _gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            instance.mIdentityProvider = null;
                            reader.nextNull();
                            break;
                        }
                    case 641:
                        if (hasValue) {
                            instance.mFamilyName = (String) _gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            instance.mFamilyName = null;
                            reader.nextNull();
                            break;
                        }
                    // Indices matching no field are skipped, so extra members do not fail the
                    // read.
                    default:
                        reader.skipValue();
                        break;
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Fields missing from the input keep their defaults; for example {} yields an instance
        // none of whose five fields was assigned here.
        return instance;
    }
}
