/*
 * Converts ADALTokenCacheItem objects to and from JSON objects through the project's stream reader
 * and writer. write emits each field under a numeric key given to the FieldNameWriter, and
 * serialises the value with an adapter from RuntimeTypeAdapters. read asks the FieldNameReader for
 * a numeric index for each key, then dispatches on that index to gson's adapter for the field's
 * type. Both directions check gson.setEventsFilter.getApp before each field: when it is set, write
 * produces an empty object and read skips every value. The three collaborators are fixed at
 * construction and used by every call.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.common.adal.internal.ADALUserInfo;
import com.microsoft.identity.common.internal.cache.ADALTokenCacheItem;

import java.io.IOException;
import java.util.Date;

public final class ADALTokenCacheItemAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    /**
     * Supplies setEventsFilter and the per-type adapters used in both directions.
     */
    private Gson gson;
    /**
     * Turns each incoming key into the int that the switch in read matches against.
     */
    private FieldNameReader fieldSelector;
    /**
     * Emits a key for a numeric id; write passes one fixed id per field.
     */
    private FieldNameWriter fieldNameWriter;

    /**
     * Only stores the references; none is checked for null, so a null argument surfaces later, at
     * the point where it is first used.
     */
    public ADALTokenCacheItemAdapter(final Gson gson, final FieldNameReader fieldSelector, final FieldNameWriter fieldNameWriter) {
        super();
        this.gson = gson;
        this.fieldSelector = fieldSelector;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public final void write(final JsonStreamWriter writer, final Object value) throws IOException {
        // A null item becomes a JSON null rather than an empty object, mirroring the null check at
        // the top of read.
        if (value == null) {
            writer.nullValue();
            return;
        }
        final ADALTokenCacheItem adalTokenCacheItem = (ADALTokenCacheItem)value;
        final Gson gson = this.gson;
        final FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        // Every field is written between this beginObject and the endObject below, so when getApp
        // is true the output is an empty object.
        writer.beginObject();
        // The item is never one of its own fields, so each field is written, null or not
        if ((Object) adalTokenCacheItem != adalTokenCacheItem.mAccessToken && !gson.setEventsFilter.getApp) {
            // The key id and the value are written as a pair; the value adapter is resolved on
            // each call from the declared String type and the current value, which may be null.
            fieldNameWriter.writeFieldName(writer, 597);
            RuntimeTypeAdapters.adapterFor(gson, String.class, adalTokenCacheItem.mAccessToken).write(writer, adalTokenCacheItem.mAccessToken);
        }
        if ((Object) adalTokenCacheItem != adalTokenCacheItem.mAuthority && !gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(writer, 362);
            RuntimeTypeAdapters.adapterFor(gson, String.class, adalTokenCacheItem.mAuthority).write(writer, adalTokenCacheItem.mAuthority);
        }
        if ((Object) adalTokenCacheItem != adalTokenCacheItem.mClientId && !gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(writer, 309);
            RuntimeTypeAdapters.adapterFor(gson, String.class, adalTokenCacheItem.mClientId).write(writer, adalTokenCacheItem.mClientId);
        }
        if ((Object) adalTokenCacheItem != adalTokenCacheItem.mExpiresOn && !gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(writer, 751);
            // Both date fields go through the adapter resolved for Date.class, so their JSON form
            // is whatever gson provides for Date.
            RuntimeTypeAdapters.adapterFor(gson, Date.class, adalTokenCacheItem.mExpiresOn).write(writer, adalTokenCacheItem.mExpiresOn);
        }
        if ((Object) adalTokenCacheItem != adalTokenCacheItem.mExtendedExpiresOn && !gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(writer, 652);
            RuntimeTypeAdapters.adapterFor(gson, Date.class, adalTokenCacheItem.mExtendedExpiresOn).write(writer, adalTokenCacheItem.mExtendedExpiresOn);
        }
        if ((Object) adalTokenCacheItem != adalTokenCacheItem.mFamilyClientId && !gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(writer, 665);
            RuntimeTypeAdapters.adapterFor(gson, String.class, adalTokenCacheItem.mFamilyClientId).write(writer, adalTokenCacheItem.mFamilyClientId);
        }
        // The boolean is primitive, so there is no identity test; it is written whenever getApp is
        // false and is boxed for the adapter call.
        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(writer, 104);
            RuntimeTypeAdapters.adapterFor(gson, Boolean.TYPE, adalTokenCacheItem.mIsMultiResourceRefreshToken).write(writer, adalTokenCacheItem.mIsMultiResourceRefreshToken);
        }
        if ((Object) adalTokenCacheItem != adalTokenCacheItem.mRawIdToken && !gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(writer, 189);
            RuntimeTypeAdapters.adapterFor(gson, String.class, adalTokenCacheItem.mRawIdToken).write(writer, adalTokenCacheItem.mRawIdToken);
        }
        if ((Object) adalTokenCacheItem != adalTokenCacheItem.mRefreshtoken && !gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(writer, 277);
            RuntimeTypeAdapters.adapterFor(gson, String.class, adalTokenCacheItem.mRefreshtoken).write(writer, adalTokenCacheItem.mRefreshtoken);
        }
        if ((Object) adalTokenCacheItem != adalTokenCacheItem.mResource && !gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(writer, 111);
            RuntimeTypeAdapters.adapterFor(gson, String.class, adalTokenCacheItem.mResource).write(writer, adalTokenCacheItem.mResource);
        }
        if ((Object) adalTokenCacheItem != adalTokenCacheItem.mSpeRing && !gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(writer, 331);
            RuntimeTypeAdapters.adapterFor(gson, String.class, adalTokenCacheItem.mSpeRing).write(writer, adalTokenCacheItem.mSpeRing);
        }
        if ((Object) adalTokenCacheItem != adalTokenCacheItem.mTenantId && !gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(writer, 372);
            RuntimeTypeAdapters.adapterFor(gson, String.class, adalTokenCacheItem.mTenantId).write(writer, adalTokenCacheItem.mTenantId);
        }
        if ((Object) adalTokenCacheItem != adalTokenCacheItem.mUserInfo && !gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(writer, 125);
            // The nested user info object is handed whole to the adapter resolved for
            // ADALUserInfo.
            RuntimeTypeAdapters.adapterFor(gson, ADALUserInfo.class, adalTokenCacheItem.mUserInfo).write(writer, adalTokenCacheItem.mUserInfo);
        }
        writer.endObject();
    }

    @Override
    public final Object read(final JsonStreamReader reader) throws IOException {
        // A JSON null yields a null item, and skipValue consumes the null token so the stream is
        // positioned after it.
        if (reader.peek() == JsonStreamToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Fields whose keys are absent from the JSON keep whatever this no-argument constructor
        // gives them.
        final ADALTokenCacheItem adalTokenCacheItem = new ADALTokenCacheItem();
        final Gson gson = this.gson;
        final FieldNameReader fieldSelector = this.fieldSelector;
        reader.beginObject();
        while (reader.hasNext()) {
            // Reading the key advances the reader onto its value, which the peek on the next line
            // inspects.
            final int fieldIndex = fieldSelector.readFieldIndex(reader);
            // Peeked before dispatch so each case can choose between the type adapter and
            // nextNull; for example, a null value under a recognised key sets that field to null
            // and consumes the null token.
            final boolean hasValue = reader.peek() != JsonStreamToken.NULL;
            // When getApp is set no case runs, so every value falls through to skipValue and the
            // new item stays unfilled.
            if (!gson.setEventsFilter.getApp) {
                switch (fieldIndex) {
                    // Each case reads exactly one value and continues the loop; a JSON null
                    // explicitly overwrites the field with null instead of leaving the constructor
                    // default.
                    case 332: {
                        if (hasValue) {
                            adalTokenCacheItem.mAccessToken = (String)gson.getAdapter(String.class).read(reader);
                            continue;
                        }
                        adalTokenCacheItem.mAccessToken = null;
                        reader.nextNull();
                        continue;
                    }
                    case 787: {
                        if (hasValue) {
                            adalTokenCacheItem.mAuthority = (String)gson.getAdapter(String.class).read(reader);
                            continue;
                        }
                        adalTokenCacheItem.mAuthority = null;
                        reader.nextNull();
                        continue;
                    }
                    case 624: {
                        if (hasValue) {
                            adalTokenCacheItem.mClientId = (String)gson.getAdapter(String.class).read(reader);
                            continue;
                        }
                        adalTokenCacheItem.mClientId = null;
                        reader.nextNull();
                        continue;
                    }
                    case 286: {
                        if (hasValue) {
                            adalTokenCacheItem.mExpiresOn = (Date)gson.getAdapter(Date.class).read(reader);
                            continue;
                        }
                        adalTokenCacheItem.mExpiresOn = null;
                        reader.nextNull();
                        continue;
                    }
                    case 695: {
                        if (hasValue) {
                            adalTokenCacheItem.mExtendedExpiresOn = (Date)gson.getAdapter(Date.class).read(reader);
                            continue;
                        }
                        adalTokenCacheItem.mExtendedExpiresOn = null;
                        reader.nextNull();
                        continue;
                    }
                    case 369: {
                        if (hasValue) {
                            adalTokenCacheItem.mFamilyClientId = (String)gson.getAdapter(String.class).read(reader);
                            continue;
                        }
                        adalTokenCacheItem.mFamilyClientId = null;
                        reader.nextNull();
                        continue;
                    }
                    // The primitive boolean cannot hold null, so a JSON null here is only consumed
                    // and the field keeps its previous value.
                    case 344: {
                        if (hasValue) {
                            adalTokenCacheItem.mIsMultiResourceRefreshToken = (Boolean)gson.getAdapter(Boolean.class).read(reader);
                            continue;
                        }
                        reader.nextNull();
                        continue;
                    }
                    case 156: {
                        if (hasValue) {
                            adalTokenCacheItem.mRawIdToken = (String)gson.getAdapter(String.class).read(reader);
                            continue;
                        }
                        adalTokenCacheItem.mRawIdToken = null;
                        reader.nextNull();
                        continue;
                    }
                    case 46: {
                        if (hasValue) {
                            adalTokenCacheItem.mRefreshtoken = (String)gson.getAdapter(String.class).read(reader);
                            continue;
                        }
                        adalTokenCacheItem.mRefreshtoken = null;
                        reader.nextNull();
                        continue;
                    }
                    case 724: {
                        if (hasValue) {
                            adalTokenCacheItem.mResource = (String)gson.getAdapter(String.class).read(reader);
                            continue;
                        }
                        adalTokenCacheItem.mResource = null;
                        reader.nextNull();
                        continue;
                    }
                    case 753: {
                        if (hasValue) {
                            adalTokenCacheItem.mSpeRing = (String)gson.getAdapter(String.class).read(reader);
                            continue;
                        }
                        adalTokenCacheItem.mSpeRing = null;
                        reader.nextNull();
                        continue;
                    }
                    case 252: {
                        if (hasValue) {
                            adalTokenCacheItem.mTenantId = (String)gson.getAdapter(String.class).read(reader);
                            continue;
                        }
                        adalTokenCacheItem.mTenantId = null;
                        reader.nextNull();
                        continue;
                    }
                    case 549: {
                        if (hasValue) {
                            adalTokenCacheItem.mUserInfo = (ADALUserInfo)gson.getAdapter(ADALUserInfo.class).read(reader);
                            continue;
                        }
                        adalTokenCacheItem.mUserInfo = null;
                        reader.nextNull();
                        continue;
                    }
                }
            }
            // Reached for indices no case matches and for every key when getApp is set, so that
            // each key's value is consumed before the next hasNext.
            reader.skipValue();
        }
        // The loop exits only once hasNext is false, which is the position endObject expects.
        reader.endObject();
        return adalTokenCacheItem;
    }
}
