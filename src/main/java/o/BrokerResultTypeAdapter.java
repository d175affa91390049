/*
 * Converts a BrokerResult to and from a JSON object whose keys are numbers rather than field
 * names, using the Gson instance given at construction. write() emits each field as a key number
 * handed to FieldNameWriter, followed by a value written through a Gson adapter. read() asks
 * FieldIndexReader for a number per key and switches on it to pick the field to fill. The numbers
 * differ between directions (mAccessToken is written with 275 but read under case 424), so the two
 * helper objects hold the mapping and must agree. Both directions check the setEventsFilter.getApp
 * flag on the Gson instance, which suppresses every field when set.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.common.internal.broker.BrokerResult;
import com.microsoft.identity.common.internal.cache.ICacheRecord;

import java.io.IOException;
import java.util.List;

/**
 * Serializes BrokerResult with field names written and read as numeric indexes.
 */
public final class BrokerResultTypeAdapter extends getConstraints_msEJaDk implements setSelectable {

    /**
     * Used in both directions, once to supply the adapter for each field value and once to supply
     * the setEventsFilter.getApp flag that decides whether any field is handled at all.
     */
    private Gson gson;
    /**
     * Turns each incoming key into the int that read() switches on; any number without a matching
     * case makes read() skip that key's value.
     */
    private FieldIndexReader fieldIndexReader;
    /**
     * Emits the key for each field from the number write() passes in, so the numbers in write()
     * only mean something together with this object's table.
     */
    private FieldNameWriter fieldNameWriter;

    /**
     * All three collaborators are stored as given with no null checks; write() uses gson and
     * fieldNameWriter, read() uses gson and fieldIndexReader, so a null in either pair only fails
     * when that direction is first used.
     */
    public BrokerResultTypeAdapter(final Gson gson, final FieldIndexReader fieldIndexReader, final FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    /**
     * Writes one BrokerResult as one JSON object, each field preceded by its key number, in a
     * fixed order; the value is cast to BrokerResult, so a non-null value of another type throws
     * ClassCastException before beginObject is called.
     */
    @Override
    public final void write(final getBottom_D9Ej5fM jsonWriter, final Object value) throws IOException {
        // A null value becomes a JSON null rather than an empty object; read() maps that null back
        // to a null result.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        final BrokerResult brokerResult = (BrokerResult) value;
        // The Gson instance and the name writer are read into locals once and reused for every
        // field of this object.
        final Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        // Between beginObject and endObject only key/value pairs may appear; each branch below
        // writes its key and then exactly one value, so skipping a branch drops the pair as a
        // whole and keeps the object well formed.
        jsonWriter.beginObject();
        // When setEventsFilter.getApp is true this branch and every other one is skipped, so the
        // output is the empty object {} for any BrokerResult.
        if (((Object) brokerResult != brokerResult.mAccessToken && !gson.setEventsFilter.getApp)) {
            // Key 275 stands for mAccessToken on output only; the reader gets 424 for the same
            // field from FieldIndexReader, which is why the two tables must be changed together.
            fieldNameWriter.writeFieldName(jsonWriter, 275);
            final String mAccessToken = brokerResult.mAccessToken;
            // The adapter is looked up for each field from its declared type, here String.class,
            // together with the current value.
            GsonAdapters.adapterFor(gson, String.class, mAccessToken).write(jsonWriter, mAccessToken);
        }
        if (((Object) brokerResult != brokerResult.mAuthority && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 653);
            final String mAuthority = brokerResult.mAuthority;
            GsonAdapters.adapterFor(gson, String.class, mAuthority).write(jsonWriter, mAuthority);
        }
        // The long, int and boolean fields such as mCachedAt have only the flag as their
        // condition, so they are present in every object written while the flag is off.
        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(jsonWriter, 398);
            final Long mCachedAt = brokerResult.mCachedAt;
            // The field value is boxed to Long here and written through the adapter looked up for
            // the primitive type Long.TYPE.
            GsonAdapters.adapterFor(gson, Long.TYPE, mCachedAt).write(jsonWriter, mCachedAt);
        }
        if (((Object) brokerResult != brokerResult.mCliTelemErrorCode && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 248);
            final String mCliTelemErrorCode = brokerResult.mCliTelemErrorCode;
            GsonAdapters.adapterFor(gson, String.class, mCliTelemErrorCode).write(jsonWriter, mCliTelemErrorCode);
        }
        if (((Object) brokerResult != brokerResult.mCliTelemSubErrorCode && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 606);
            final String mCliTelemSubErrorCode = brokerResult.mCliTelemSubErrorCode;
            GsonAdapters.adapterFor(gson, String.class, mCliTelemSubErrorCode).write(jsonWriter, mCliTelemSubErrorCode);
        }
        if (((Object) brokerResult != brokerResult.mClientId && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 154);
            final String mClientId = brokerResult.mClientId;
            GsonAdapters.adapterFor(gson, String.class, mClientId).write(jsonWriter, mClientId);
        }
        if (((Object) brokerResult != brokerResult.mClientInfo && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 453);
            final String mClientInfo = brokerResult.mClientInfo;
            GsonAdapters.adapterFor(gson, String.class, mClientInfo).write(jsonWriter, mClientInfo);
        }
        if (((Object) brokerResult != brokerResult.mCorrelationId && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 310);
            final String mCorrelationId = brokerResult.mCorrelationId;
            GsonAdapters.adapterFor(gson, String.class, mCorrelationId).write(jsonWriter, mCorrelationId);
        }
        if (((Object) brokerResult != brokerResult.mEnvironment && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 700);
            final String mEnvironment = brokerResult.mEnvironment;
            GsonAdapters.adapterFor(gson, String.class, mEnvironment).write(jsonWriter, mEnvironment);
        }
        // Error fields are written next to the token fields in the same object, so a single
        // BrokerResult can carry both; read() fills each independently from its own case.
        if (((Object) brokerResult != brokerResult.mErrorCode && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 292);
            final String mErrorCode = brokerResult.mErrorCode;
            GsonAdapters.adapterFor(gson, String.class, mErrorCode).write(jsonWriter, mErrorCode);
        }
        if (((Object) brokerResult != brokerResult.mErrorMessage && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 80);
            final String mErrorMessage = brokerResult.mErrorMessage;
            GsonAdapters.adapterFor(gson, String.class, mErrorMessage).write(jsonWriter, mErrorMessage);
        }
        if (((Object) brokerResult != brokerResult.mExceptionType && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 99);
            final String mExceptionType = brokerResult.mExceptionType;
            GsonAdapters.adapterFor(gson, String.class, mExceptionType).write(jsonWriter, mExceptionType);
        }
        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(jsonWriter, 463);
            final Long mExpiresOn = brokerResult.mExpiresOn;
            GsonAdapters.adapterFor(gson, Long.TYPE, mExpiresOn).write(jsonWriter, mExpiresOn);
        }
        // Key order in this output does not matter to read(), which dispatches on each key as it
        // arrives; reordering these blocks changes the JSON text but not the parsed result.
        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(jsonWriter, 101);
            final Long mExtendedExpiresOn = brokerResult.mExtendedExpiresOn;
            GsonAdapters.adapterFor(gson, Long.TYPE, mExtendedExpiresOn).write(jsonWriter, mExtendedExpiresOn);
        }
        if (((Object) brokerResult != brokerResult.mFamilyId && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 655);
            final String mFamilyId = brokerResult.mFamilyId;
            GsonAdapters.adapterFor(gson, String.class, mFamilyId).write(jsonWriter, mFamilyId);
        }
        if (((Object) brokerResult != brokerResult.mHomeAccountId && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 117);
            final String mHomeAccountId = brokerResult.mHomeAccountId;
            GsonAdapters.adapterFor(gson, String.class, mHomeAccountId).write(jsonWriter, mHomeAccountId);
        }
        if (((Object) brokerResult != brokerResult.mHttpResponseBody && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 291);
            final String mHttpResponseBody = brokerResult.mHttpResponseBody;
            GsonAdapters.adapterFor(gson, String.class, mHttpResponseBody).write(jsonWriter, mHttpResponseBody);
        }
        if (((Object) brokerResult != brokerResult.mHttpResponseHeaders && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 659);
            final String mHttpResponseHeaders = brokerResult.mHttpResponseHeaders;
            GsonAdapters.adapterFor(gson, String.class, mHttpResponseHeaders).write(jsonWriter, mHttpResponseHeaders);
        }
        if (!gson.setEventsFilter.getApp) {
            // The status code is written through the Integer.TYPE adapter; on read, a JSON null
            // here leaves the field at whatever new BrokerResult() assigns.
            fieldNameWriter.writeFieldName(jsonWriter, 56);
            final Integer mHttpStatusCode = brokerResult.mHttpStatusCode;
            GsonAdapters.adapterFor(gson, Integer.TYPE, mHttpStatusCode).write(jsonWriter, mHttpStatusCode);
        }
        if (((Object) brokerResult != brokerResult.mIdToken && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 288);
            final String mIdToken = brokerResult.mIdToken;
            GsonAdapters.adapterFor(gson, String.class, mIdToken).write(jsonWriter, mIdToken);
        }
        if (((Object) brokerResult != brokerResult.mLocalAccountId && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 458);
            final String mLocalAccountId = brokerResult.mLocalAccountId;
            GsonAdapters.adapterFor(gson, String.class, mLocalAccountId).write(jsonWriter, mLocalAccountId);
        }
        if (((Object) brokerResult != brokerResult.mRefreshToken && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 526);
            final String mRefreshToken = brokerResult.mRefreshToken;
            GsonAdapters.adapterFor(gson, String.class, mRefreshToken).write(jsonWriter, mRefreshToken);
        }
        if (((Object) brokerResult != brokerResult.mRefreshTokenAge && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 712);
            final String mRefreshTokenAge = brokerResult.mRefreshTokenAge;
            GsonAdapters.adapterFor(gson, String.class, mRefreshTokenAge).write(jsonWriter, mRefreshTokenAge);
        }
        if (((Object) brokerResult != brokerResult.mScope && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 737);
            final String mScope = brokerResult.mScope;
            GsonAdapters.adapterFor(gson, String.class, mScope).write(jsonWriter, mScope);
        }
        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(jsonWriter, 364);
            // mServicedFromCache and mSuccess go through the Boolean.TYPE adapter; read() assigns
            // them only when the incoming value is not a JSON null.
            final Boolean mServicedFromCache = brokerResult.mServicedFromCache;
            GsonAdapters.adapterFor(gson, Boolean.TYPE, mServicedFromCache).write(jsonWriter, mServicedFromCache);
        }
        if (((Object) brokerResult != brokerResult.mSpeRing && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 739);
            final String mSpeRing = brokerResult.mSpeRing;
            GsonAdapters.adapterFor(gson, String.class, mSpeRing).write(jsonWriter, mSpeRing);
        }
        if (((Object) brokerResult != brokerResult.mSubErrorCode && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 403);
            final String mSubErrorCode = brokerResult.mSubErrorCode;
            GsonAdapters.adapterFor(gson, String.class, mSubErrorCode).write(jsonWriter, mSubErrorCode);
        }
        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(jsonWriter, 82);
            final Boolean mSuccess = brokerResult.mSuccess;
            GsonAdapters.adapterFor(gson, Boolean.TYPE, mSuccess).write(jsonWriter, mSuccess);
        }
        if (((Object) brokerResult != brokerResult.mTenantId && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 378);
            final String mTenantId = brokerResult.mTenantId;
            GsonAdapters.adapterFor(gson, String.class, mTenantId).write(jsonWriter, mTenantId);
        }
        // The list is passed to the adapter whether or not it is null, the same as the string
        // fields above.
        if (((Object) brokerResult != brokerResult.mTenantProfileData && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 688);
            // A new ICacheRecordListToken carries the full List<ICacheRecord> type into the
            // adapter lookup, so elements are handled as ICacheRecord rather than as an untyped
            // list; read() builds its own token for the same type.
            final ICacheRecordListToken typeToken = new ICacheRecordListToken();
            final List<ICacheRecord> mTenantProfileData = brokerResult.mTenantProfileData;
            GsonAdapters.adapterFor(gson, typeToken, mTenantProfileData).write(jsonWriter, mTenantProfileData);
        }
        if (((Object) brokerResult != brokerResult.mTokenType && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 266);
            final String mTokenType = brokerResult.mTokenType;
            GsonAdapters.adapterFor(gson, String.class, mTokenType).write(jsonWriter, mTokenType);
        }
        if (((Object) brokerResult != brokerResult.mUserName && !gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeFieldName(jsonWriter, 218);
            final String mUserName = brokerResult.mUserName;
            GsonAdapters.adapterFor(gson, String.class, mUserName).write(jsonWriter, mUserName);
        }
        // Closes the object opened before the first field; reached whether or not any field was
        // written, so even the flagged case yields a complete {}.
        jsonWriter.endObject();
    }

    /**
     * Builds a BrokerResult from an object written with matching numeric keys; fields whose key
     * never appears keep the value new BrokerResult() gives them, and if a key appears twice the
     * later value overwrites the earlier one.
     */
    @Override
    public final Object read(final calculateBottomPadding_D9Ej5fM jsonReader) throws IOException {
        // A top-level JSON null is consumed with skipValue so the reader moves past it, and null
        // is returned without creating a BrokerResult.
        if (jsonReader.peek() == getStart_D9Ej5fM.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Starts from a default-constructed object; only keys present in the input overwrite its
        // fields.
        final BrokerResult brokerResult = new BrokerResult();
        final Gson gson = this.gson;
        FieldIndexReader fieldIndexReader = this.fieldIndexReader;
        jsonReader.beginObject();
        // Each pass must consume exactly one key and one value; if a case consumed nothing, the
        // next readFieldIndex call would land on a value instead of a key and parsing would go out
        // of step.
        while (jsonReader.hasNext()) {
            // Each field name is mapped to a numeric index before its value is read.
            final int fieldIndex = fieldIndexReader.readFieldIndex(jsonReader);
            // hasValue is decided before the flag check and the switch, because each case needs it
            // to choose between calling an adapter and calling nextNull.
            boolean hasValue;
            if (jsonReader.peek() != getStart_D9Ej5fM.NULL) {
                hasValue = true;
            }
            else {
                hasValue = false;
            }
            // With the flag set every value is skipped, so the result is a BrokerResult with only
            // default fields, matching the empty object write() emits in that mode.
            if (gson.setEventsFilter.getApp) {
                jsonReader.skipValue();
            }
            else {
                // Example: if readFieldIndex returns 424 and the value is the string "abc", case
                // 424 sets mAccessToken to "abc"; if it returns 424 and the value is null,
                // mAccessToken is set to null; if it returns 1, the default case skips the value.
                switch (fieldIndex) {
                    // Any index without a case is skipped value and all, so extra keys in the
                    // input do not stop parsing; continue returns to hasNext for the next pair.
                    default: {
                        jsonReader.skipValue();
                        continue;
                    }
                    // Each String case either reads the value through the String adapter or, for a
                    // JSON null, sets the field to null and consumes the null token with nextNull.
                    case 785: {
                        if (hasValue) {
                            brokerResult.mHomeAccountId = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mHomeAccountId = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 783: {
                        if (hasValue) {
                            brokerResult.mClientId = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mClientId = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 764: {
                        if (hasValue) {
                            brokerResult.mUserName = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mUserName = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    // For this long field a JSON null is consumed but not assigned, because
                    // unboxing a null Long with longValue() would throw NullPointerException; the
                    // field keeps its default value.
                    case 722: {
                        if (hasValue) {
                            brokerResult.mCachedAt = ((Long)gson.getAdapter(Long.class).read(jsonReader)).longValue();
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    }
                    case 719: {
                        if (hasValue) {
                            brokerResult.mRefreshTokenAge = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mRefreshTokenAge = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    // The int status code follows the same rule as the long fields: a JSON null is
                    // consumed with nextNull and the field keeps its default.
                    case 662: {
                        if (hasValue) {
                            brokerResult.mHttpStatusCode = ((Integer)gson.getAdapter(Integer.class).read(jsonReader)).intValue();
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    }
                    case 622: {
                        if (hasValue) {
                            brokerResult.mCorrelationId = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mCorrelationId = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 601: {
                        if (hasValue) {
                            brokerResult.mErrorMessage = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mErrorMessage = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 580: {
                        if (hasValue) {
                            brokerResult.mErrorCode = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mErrorCode = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 521: {
                        if (hasValue) {
                            brokerResult.mCliTelemSubErrorCode = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mCliTelemSubErrorCode = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 518: {
                        if (hasValue) {
                            brokerResult.mClientInfo = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mClientInfo = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 480: {
                        if (hasValue) {
                            brokerResult.mAuthority = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mAuthority = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 442: {
                        if (hasValue) {
                            brokerResult.mIdToken = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mIdToken = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 432: {
                        if (hasValue) {
                            brokerResult.mExceptionType = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mExceptionType = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 424: {
                        if (hasValue) {
                            brokerResult.mAccessToken = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mAccessToken = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 409: {
                        if (hasValue) {
                            brokerResult.mScope = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mScope = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    // The Boolean result is assigned as read; on a JSON null nothing is assigned,
                    // so mSuccess keeps the value new BrokerResult() set.
                    case 394: {
                        if (hasValue) {
                            brokerResult.mSuccess = (Boolean)gson.getAdapter(Boolean.class).read(jsonReader);
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    }
                    // mExpiresOn is unboxed from the Long adapter result; like mCachedAt it is
                    // only assigned for a non-null value.
                    case 370: {
                        if (hasValue) {
                            brokerResult.mExpiresOn = ((Long)gson.getAdapter(Long.class).read(jsonReader)).longValue();
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    }
                    case 363: {
                        if (hasValue) {
                            brokerResult.mTokenType = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mTokenType = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    // The list is read through an adapter for the generic type so each element is
                    // parsed as ICacheRecord; a JSON null sets the field to null rather than to an
                    // empty list.
                    case 357: {
                        if (hasValue) {
                            brokerResult.mTenantProfileData = (List<ICacheRecord>)gson.getAdapter(new ICacheRecordListToken()).read(jsonReader);
                            continue;
                        }
                        brokerResult.mTenantProfileData = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 320: {
                        if (hasValue) {
                            brokerResult.mFamilyId = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mFamilyId = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 305: {
                        if (hasValue) {
                            brokerResult.mEnvironment = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mEnvironment = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 273: {
                        if (hasValue) {
                            brokerResult.mHttpResponseHeaders = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mHttpResponseHeaders = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 255: {
                        if (hasValue) {
                            brokerResult.mServicedFromCache = (Boolean)gson.getAdapter(Boolean.class).read(jsonReader);
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    }
                    case 201: {
                        if (hasValue) {
                            brokerResult.mCliTelemErrorCode = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mCliTelemErrorCode = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    // mExtendedExpiresOn follows the same unboxing rule as mExpiresOn, so a null
                    // leaves its default in place.
                    case 169: {
                        if (hasValue) {
                            brokerResult.mExtendedExpiresOn = ((Long)gson.getAdapter(Long.class).read(jsonReader)).longValue();
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    }
                    case 164: {
                        if (hasValue) {
                            brokerResult.mTenantId = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mTenantId = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 148: {
                        if (hasValue) {
                            brokerResult.mRefreshToken = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mRefreshToken = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 123: {
                        if (hasValue) {
                            brokerResult.mSpeRing = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mSpeRing = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 121: {
                        if (hasValue) {
                            brokerResult.mSubErrorCode = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mSubErrorCode = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 66: {
                        if (hasValue) {
                            brokerResult.mHttpResponseBody = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mHttpResponseBody = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    case 49: {
                        if (hasValue) {
                            brokerResult.mLocalAccountId = (String)gson.getAdapter(String.class).read(jsonReader);
                            continue;
                        }
                        brokerResult.mLocalAccountId = null;
                        jsonReader.nextNull();
                        continue;
                    }
                }
            }
        }
        // endObject expects every pair to have been consumed, which the adapter reads, skipValue
        // and nextNull calls above ensure on every path.
        jsonReader.endObject();
        // A new BrokerResult is returned on each call, so callers do not share instances between
        // reads.
        return brokerResult;
    }
}
