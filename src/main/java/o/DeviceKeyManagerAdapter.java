/*
 * Converts DeviceKeyManager<KeyStore.PrivateKeyEntry> to and from a JSON object keyed by numeric
 * indices, in the same pattern as the ADALUserInfo adapter. write emits key alias, key store and
 * thumbprint supplier through NameWriter; read dispatches on the index FieldNameSelector returns.
 * KeyStore and Supplier values are delegated to adapters from Gson, the Supplier one looked up
 * through SupplierTypeToken rather than a class. The shared setEventsFilter.getApp flag suppresses
 * every field in both directions.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.common.internal.platform.DeviceKeyManager;
import com.microsoft.identity.common.internal.util.Supplier;

import java.io.IOException;
import java.security.KeyStore;

/**
 * Serializes {@link DeviceKeyManager}; field names are written and read as numeric indices.
 */
public final class DeviceKeyManagerAdapter extends BaseTypeAdapter implements AdapterFactory {
    private FieldNameSelector fieldSelector;
    private Gson gson;
    private NameWriter nameWriter;

    public DeviceKeyManagerAdapter(Gson gson, FieldNameSelector selector, NameWriter writer) {
        this.gson = gson;
        this.fieldSelector = selector;
        this.nameWriter = writer;
    }

    @Override
    public final void write(JsonOutput writer, Object value) throws IOException {
        DeviceKeyManager<KeyStore.PrivateKeyEntry> info = (DeviceKeyManager) value;
        if (info == null) {
            writer.nullValue();
            return;
        }
        Gson _gson = this.gson;
        NameWriter _nameWriter = this.nameWriter;
        writer.beginObject();
        if ((Object) info != info.mKeyAlias && !_gson.setEventsFilter.getApp) {
            _nameWriter.writeName(writer, 175);
            TypeAdapterResolver.resolve(_gson, String.class, info.mKeyAlias).write(writer, info.mKeyAlias);
        }
        // How the key store appears in JSON depends wholly on the adapter Gson resolves for
        // KeyStore.class.
        if ((Object) info != info.mKeyStore && !_gson.setEventsFilter.getApp) {
            _nameWriter.writeName(writer, 543);
            TypeAdapterResolver.resolve(_gson, KeyStore.class, info.mKeyStore).write(writer, info.mKeyStore);
        }
        if (info != info.mThumbprintSupplier && !_gson.setEventsFilter.getApp) {
            _nameWriter.writeName(writer, 768);
            TypeAdapterResolver.resolve(_gson, new SupplierTypeToken(), info.mThumbprintSupplier).write(writer, info.mThumbprintSupplier);
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonInput writer) throws IOException {
        if (writer.peek() == JsonTokenType.NULL) {
            writer.skipValue();
            return null;
        }
        // Fields absent from the input keep whatever the no-argument constructor gives them.
        DeviceKeyManager<KeyStore.PrivateKeyEntry> instance = new DeviceKeyManager<>();
        Gson _gson = this.gson;
        FieldNameSelector _fieldNameSelector = this.fieldSelector;
        writer.beginObject();
        while (writer.hasNext()) {
            int _key = _fieldNameSelector.readNameIndex(writer);
            // A JSON null is stored as a Java null and consumed with nextNull, never passed to a
            // value adapter.
            boolean hasValue = writer.peek() != JsonTokenType.NULL;
            if (!_gson.setEventsFilter.getApp) {
                switch (_key) {
                    case 226:
                        if (hasValue) {
                            instance.mKeyStore = (KeyStore) _gson.getAdapter(KeyStore.class).read(writer);
                            break;
                        } else {
                            instance.mKeyStore = null;
                            writer.nextNull();
                            break;
                        }
                    case 228:
                        if (hasValue) {
                            instance.mKeyAlias = (String) _gson.getAdapter(String.class).read(writer);
                            break;
                        } else {
                            instance.mKeyAlias = null;
                            writer.nextNull();
                            break;
                        }
                    case 531:
                        if (hasValue) {
                            // Uses SupplierTypeToken as write does, so both directions go through
                            // the adapter registered for that token.
                            instance.mThumbprintSupplier = (Supplier) _gson.getAdapter(new SupplierTypeToken()).read(writer);
                            break;
                        } else {
                            instance.mThumbprintSupplier = null;
                            writer.nextNull();
                            break;
                        }
                    default:
                        writer.skipValue();
                        break;
                }
            } else {
                // When the flag is set every value is skipped and the returned instance holds only
                // defaults.
                writer.skipValue();
            }
        }
        writer.endObject();
        return instance;
    }
}
