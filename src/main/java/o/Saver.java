/*
 * Converts an OpenIdProviderConfiguration to and from a JSON object through Gson: write emits its
 * 45 fields as named entries, and read fills a new instance from the entries it finds. write gets
 * each property name from nameWriter by an int code and each value's adapter from
 * AdapterHelper.adapterFor. read gets an int for each entry from fieldIndexer and switches on it
 * to choose the field and its adapter. The write codes and the read cases are separate numberings,
 * so a field's two numbers differ. Both methods check gson.setEventsFilter.getApp for every field;
 * while it is true, write yields an empty object and read skips every entry.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.common.internal.providers.oauth2.OpenIdProviderConfiguration;

import java.io.IOException;
import java.util.List;

/**
 * Holds three collaborators, none checked for null. A null nameWriter fails only once write
 * reaches an entry whose guard passes. A null fieldIndexer fails on the first entry of a non-empty
 * object.
 */
public final class Saver extends getConstraints_msEJaDk implements Selectable {
    /**
     * Supplies adapters to both methods and the setEventsFilter.getApp flag that each of them
     * reads once per field.
     */
    private Gson gson;
    /**
     * Used only by read, to turn each incoming entry into a case number for the switch.
     */
    private FieldIndexer fieldIndexer;
    /**
     * Used only by write, to emit each property name from its int code.
     */
    private NameWriter nameWriter;

    /**
     * Stores the references as given. The fields are not final, and each method copies the ones it
     * needs into locals on entry, so a call keeps the references it saw when it started.
     */
    public Saver(Gson gson, FieldIndexer fieldIndexer, NameWriter nameWriter) {
        this.gson = gson;
        this.fieldIndexer = fieldIndexer;
        this.nameWriter = nameWriter;
    }

    /**
     * Writes obj as a single JSON object, or as a JSON null. Entries follow a fixed order,
     * alphabetical by field name from mAcrValuesSupported to mUserInfoSigningAlgValuesSupported,
     * each as a name from nameWriter followed by a value. Any IOException from a name or value
     * write propagates at once, which leaves the object begun but never ended.
     */
    @Override
    public final void write(getBottom_D9Ej5fM jsonWriter, Object obj) throws IOException {
        // A null argument becomes a bare JSON null with no braces, and read turns that back into
        // null.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        // The cast happens before anything is written, so an argument of another type throws
        // ClassCastException with no output for it.
        OpenIdProviderConfiguration openIdProviderConfiguration = (OpenIdProviderConfiguration) obj;
        Gson gson = this.gson;
        NameWriter nameWriter = this.nameWriter;
        // From here to endObject exactly one object is open. With gson.setEventsFilter.getApp true
        // every guard below fails, so the output is just an empty object.
        jsonWriter.beginObject();
        // Every block follows this pattern: the entry is written only when the guard is false, and
        // a true flag always makes it true. List fields are described by their own type object,
        // here AcrValuesListType, the same class read passes to gson.getAdapter. The value goes
        // both to adapterFor and to write.
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mAcrValuesSupported || gson.setEventsFilter.getApp)) {
            // Name code 560 is for mAcrValuesSupported. read fills this field under case 319, so
            // the write code and the read case can't be swapped.
            nameWriter.writeName(jsonWriter, 560);
            AcrValuesListType listType = new AcrValuesListType();
            List<String> list = openIdProviderConfiguration.mAcrValuesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        // String and Boolean are final classes unrelated to the configuration type, so == between
        // them only compiles through the Object cast. List is an interface, which is why the list
        // guards need no cast.
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mAuthorizationEndpoint || gson.setEventsFilter.getApp)) {
            // mAuthorizationEndpoint is written with code 215 and read back under case 537.
            nameWriter.writeName(jsonWriter, 215);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mAuthorizationEndpoint;
            // String fields use String.class as the declared type. A null mAuthorizationEndpoint
            // still reaches adapterFor and write when the flag is false, because nothing here
            // tests the value itself.
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mCheckSessionIFrame || gson.setEventsFilter.getApp)) {
            // Code 715 names mCheckSessionIFrame, and read takes it at case 350.
            nameWriter.writeName(jsonWriter, 715);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mCheckSessionIFrame;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mClaimTypesSupported || gson.setEventsFilter.getApp)) {
            // mClaimTypesSupported is the fourth entry written but is read under case 763, near
            // the top of read's range. Output order follows field names, not the case numbers.
            nameWriter.writeName(jsonWriter, 284);
            ClaimTypesListType listType = new ClaimTypesListType();
            List<String> list = openIdProviderConfiguration.mClaimTypesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mClaimsLocalesSupported || gson.setEventsFilter.getApp)) {
            // Written with code 346; read handles this field at case 24, the lowest case in its
            // switch.
            nameWriter.writeName(jsonWriter, 346);
            ClaimsLocalesListType listType = new ClaimsLocalesListType();
            List<String> list = openIdProviderConfiguration.mClaimsLocalesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mClaimsParameterSupported || gson.setEventsFilter.getApp)) {
            // Boolean fields use Boolean.class, so a boxed null can reach the adapter just as a
            // null String can. Code 191 here matches case 637 in read.
            nameWriter.writeName(jsonWriter, 191);
            Class<Boolean> cls = Boolean.class;
            Boolean bool = openIdProviderConfiguration.mClaimsParameterSupported;
            AdapterHelper.adapterFor(gson, cls, bool).write(jsonWriter, bool);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mClaimsSupported || gson.setEventsFilter.getApp)) {
            // mClaimsSupported uses code 334 and read case 167. It sits next to
            // mClaimsLocalesSupported (346), so a mistyped code would name a different list entry
            // without any error.
            nameWriter.writeName(jsonWriter, 334);
            ClaimsListType listType = new ClaimsListType();
            List<String> list = openIdProviderConfiguration.mClaimsSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mCloudGraphHostName || gson.setEventsFilter.getApp)) {
            // mCloudGraphHostName: code 225 here, case 249 in read.
            nameWriter.writeName(jsonWriter, 225);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mCloudGraphHostName;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mCloudInstanceName || gson.setEventsFilter.getApp)) {
            // mCloudInstanceName: code 456 here, case 435 in read.
            nameWriter.writeName(jsonWriter, 456);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mCloudInstanceName;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mDeviceAuthorizationEndpoint || gson.setEventsFilter.getApp)) {
            // mDeviceAuthorizationEndpoint: code 706 here, case 649 in read, which neighbours case
            // 648 for the request object signing list.
            nameWriter.writeName(jsonWriter, 706);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mDeviceAuthorizationEndpoint;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mDisplayValuesSupported || gson.setEventsFilter.getApp)) {
            // mDisplayValuesSupported: code 337 here, case 186 in read.
            nameWriter.writeName(jsonWriter, 337);
            DisplayValuesListType listType = new DisplayValuesListType();
            List<String> list = openIdProviderConfiguration.mDisplayValuesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mEndSessionEndpoint || gson.setEventsFilter.getApp)) {
            // mEndSessionEndpoint: code 268 here, case 153 in read.
            nameWriter.writeName(jsonWriter, 268);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mEndSessionEndpoint;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mFrontChannelLogoutSupported || gson.setEventsFilter.getApp)) {
            // mFrontChannelLogoutSupported: code 735 here, case 192 in read.
            nameWriter.writeName(jsonWriter, 735);
            Class<Boolean> cls = Boolean.class;
            Boolean bool = openIdProviderConfiguration.mFrontChannelLogoutSupported;
            AdapterHelper.adapterFor(gson, cls, bool).write(jsonWriter, bool);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mGrantTypesSupported || gson.setEventsFilter.getApp)) {
            // mGrantTypesSupported: code 391 here, case 200 in read.
            nameWriter.writeName(jsonWriter, 391);
            GrantTypesListType listType = new GrantTypesListType();
            List<String> list = openIdProviderConfiguration.mGrantTypesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mHttpLogoutSupported || gson.setEventsFilter.getApp)) {
            // mHttpLogoutSupported has the lowest Boolean code here, 124. read fills it at case
            // 588.
            nameWriter.writeName(jsonWriter, 124);
            Class<Boolean> cls = Boolean.class;
            Boolean bool = openIdProviderConfiguration.mHttpLogoutSupported;
            AdapterHelper.adapterFor(gson, cls, bool).write(jsonWriter, bool);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mIdTokenEncryptionAlgValuesSupported || gson.setEventsFilter.getApp)) {
            // The three ID token lists are written back to back with codes 567, 272 and 425 and
            // read at cases 616, 275 and 479. Each has its own type class, although all three are
            // List<String> fields.
            nameWriter.writeName(jsonWriter, 567);
            IdTokenEncAlgListType listType = new IdTokenEncAlgListType();
            List<String> list = openIdProviderConfiguration.mIdTokenEncryptionAlgValuesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mIdTokenEncryptionEncValuesSupported || gson.setEventsFilter.getApp)) {
            nameWriter.writeName(jsonWriter, 272);
            IdTokenEncEncListType listType = new IdTokenEncEncListType();
            List<String> list = openIdProviderConfiguration.mIdTokenEncryptionEncValuesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mIdTokenSigningAlgValuesSupported || gson.setEventsFilter.getApp)) {
            nameWriter.writeName(jsonWriter, 425);
            IdTokenSigningAlgListType listType = new IdTokenSigningAlgListType();
            List<String> list = openIdProviderConfiguration.mIdTokenSigningAlgValuesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mIssuer || gson.setEventsFilter.getApp)) {
            // mIssuer: code 641 here, case 146 in read.
            nameWriter.writeName(jsonWriter, 641);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mIssuer;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mJwksUri || gson.setEventsFilter.getApp)) {
            // mJwksUri: code 779 here, case 386 in read.
            nameWriter.writeName(jsonWriter, 779);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mJwksUri;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mMsGraphHost || gson.setEventsFilter.getApp)) {
            // mMsGraphHost: code 342 here, case 569 in read.
            nameWriter.writeName(jsonWriter, 342);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mMsGraphHost;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mOpPolicyUri || gson.setEventsFilter.getApp)) {
            // mOpPolicyUri (383) and mOpTosUri (402) are adjacent in output but far apart in read,
            // at cases 557 and 748.
            nameWriter.writeName(jsonWriter, 383);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mOpPolicyUri;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mOpTosUri || gson.setEventsFilter.getApp)) {
            nameWriter.writeName(jsonWriter, 402);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mOpTosUri;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mRbacUrl || gson.setEventsFilter.getApp)) {
            // mRbacUrl: code 436 here, case 109 in read.
            nameWriter.writeName(jsonWriter, 436);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mRbacUrl;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mRegistrationEndpoint || gson.setEventsFilter.getApp)) {
            // mRegistrationEndpoint: code 452 here, case 680 in read.
            nameWriter.writeName(jsonWriter, 452);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mRegistrationEndpoint;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mRequestObjectEncryptionAlgValuesSupported || gson.setEventsFilter.getApp)) {
            // The request object lists use codes 301, 558 and 319 here and cases 138, 183 and 648
            // in read.
            nameWriter.writeName(jsonWriter, 301);
            RequestObjectEncAlgListType listType = new RequestObjectEncAlgListType();
            List<String> list = openIdProviderConfiguration.mRequestObjectEncryptionAlgValuesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mRequestObjectEncryptionEncValuesSupported || gson.setEventsFilter.getApp)) {
            nameWriter.writeName(jsonWriter, 558);
            RequestObjectEncEncListType listType = new RequestObjectEncEncListType();
            List<String> list = openIdProviderConfiguration.mRequestObjectEncryptionEncValuesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mRequestObjectSigningAlgValuesSupported || gson.setEventsFilter.getApp)) {
            // Code 319 names mRequestObjectSigningAlgValuesSupported here, while case 319 in read
            // fills mAcrValuesSupported. The same number means different fields on the two sides.
            nameWriter.writeName(jsonWriter, 319);
            RequestObjectSigningAlgListType listType = new RequestObjectSigningAlgListType();
            List<String> list = openIdProviderConfiguration.mRequestObjectSigningAlgValuesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mRequestParameterSupported || gson.setEventsFilter.getApp)) {
            // mRequestParameterSupported: code 696 here, case 464 in read.
            nameWriter.writeName(jsonWriter, 696);
            Class<Boolean> cls = Boolean.class;
            Boolean bool = openIdProviderConfiguration.mRequestParameterSupported;
            AdapterHelper.adapterFor(gson, cls, bool).write(jsonWriter, bool);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mRequestUriParameterSupported || gson.setEventsFilter.getApp)) {
            // mRequestUriParameterSupported: code 538 here, case 67 in read.
            nameWriter.writeName(jsonWriter, 538);
            Class<Boolean> cls = Boolean.class;
            Boolean bool = openIdProviderConfiguration.mRequestUriParameterSupported;
            AdapterHelper.adapterFor(gson, cls, bool).write(jsonWriter, bool);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mRequireRequestUriRegistration || gson.setEventsFilter.getApp)) {
            // mRequireRequestUriRegistration: code 703 here, case 463 in read, next to case 464
            // for mRequestParameterSupported.
            nameWriter.writeName(jsonWriter, 703);
            Class<Boolean> cls = Boolean.class;
            Boolean bool = openIdProviderConfiguration.mRequireRequestUriRegistration;
            AdapterHelper.adapterFor(gson, cls, bool).write(jsonWriter, bool);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mResponseModesSupported || gson.setEventsFilter.getApp)) {
            // mResponseModesSupported: code 267 here, case 664 in read.
            nameWriter.writeName(jsonWriter, 267);
            ResponseModesListType listType = new ResponseModesListType();
            List<String> list = openIdProviderConfiguration.mResponseModesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mResponseTypesSupported || gson.setEventsFilter.getApp)) {
            // mResponseTypesSupported: code 747 here, case 404 in read.
            nameWriter.writeName(jsonWriter, 747);
            ResponseTypesListType listType = new ResponseTypesListType();
            List<String> list = openIdProviderConfiguration.mResponseTypesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mScopesSupported || gson.setEventsFilter.getApp)) {
            // Code 0 names mScopesSupported, so zero is a valid name code. read takes this field
            // at case 276.
            nameWriter.writeName(jsonWriter, 0);
            ScopesListType listType = new ScopesListType();
            List<String> list = openIdProviderConfiguration.mScopesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mServiceDocumentation || gson.setEventsFilter.getApp)) {
            // mServiceDocumentation: code 466 here, case 739 in read.
            nameWriter.writeName(jsonWriter, 466);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mServiceDocumentation;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mSubjectTypesSupported || gson.setEventsFilter.getApp)) {
            // mSubjectTypesSupported: code 252 here, case 199 in read.
            nameWriter.writeName(jsonWriter, 252);
            SubjectTypesListType listType = new SubjectTypesListType();
            List<String> list = openIdProviderConfiguration.mSubjectTypesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mTenantRegionScope || gson.setEventsFilter.getApp)) {
            // Code 315 names mTenantRegionScope here, while case 315 in read fills mTokenEndpoint.
            // read takes this field at case 279.
            nameWriter.writeName(jsonWriter, 315);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mTenantRegionScope;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mTokenEndpoint || gson.setEventsFilter.getApp)) {
            // mTokenEndpoint: code 626 here. read fills it under case 315, the number this method
            // uses for mTenantRegionScope.
            nameWriter.writeName(jsonWriter, 626);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mTokenEndpoint;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mTokenEndpointAuthMethodsSupported || gson.setEventsFilter.getApp)) {
            // The two token endpoint lists use codes 48 and 187 here and cases 416 and 472 in
            // read.
            nameWriter.writeName(jsonWriter, 48);
            TokenEndpointAuthMethodsListType listType = new TokenEndpointAuthMethodsListType();
            List<String> list = openIdProviderConfiguration.mTokenEndpointAuthMethodsSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mTokenEndpointAuthSigningAlgValuesSupported || gson.setEventsFilter.getApp)) {
            nameWriter.writeName(jsonWriter, 187);
            TokenEndpointAuthSigningAlgListType listType = new TokenEndpointAuthSigningAlgListType();
            List<String> list = openIdProviderConfiguration.mTokenEndpointAuthSigningAlgValuesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mUiLocalesSupported || gson.setEventsFilter.getApp)) {
            // mUiLocalesSupported: code 133 here, case 403 in read.
            nameWriter.writeName(jsonWriter, 133);
            UiLocalesListType listType = new UiLocalesListType();
            List<String> list = openIdProviderConfiguration.mUiLocalesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mUserInfoEncryptionAlgValuesSupported || gson.setEventsFilter.getApp)) {
            // The user info lists use codes 282, 678 and 788 here and cases 125, 767 and 513 in
            // read. mUserInfoEncryptionEncValueSupported keeps its singular name on both sides.
            nameWriter.writeName(jsonWriter, 282);
            UserInfoEncAlgListType listType = new UserInfoEncAlgListType();
            List<String> list = openIdProviderConfiguration.mUserInfoEncryptionAlgValuesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mUserInfoEncryptionEncValueSupported || gson.setEventsFilter.getApp)) {
            nameWriter.writeName(jsonWriter, 678);
            UserInfoEncEncListType listType = new UserInfoEncEncListType();
            List<String> list = openIdProviderConfiguration.mUserInfoEncryptionEncValueSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        if (!((Object) openIdProviderConfiguration == openIdProviderConfiguration.mUserInfoEndpoint || gson.setEventsFilter.getApp)) {
            // mUserInfoEndpoint: code 656 here, case 594 in read.
            nameWriter.writeName(jsonWriter, 656);
            Class<String> cls = String.class;
            String str = openIdProviderConfiguration.mUserInfoEndpoint;
            AdapterHelper.adapterFor(gson, cls, str).write(jsonWriter, str);
        }
        if (!(openIdProviderConfiguration == openIdProviderConfiguration.mUserInfoSigningAlgValuesSupported || gson.setEventsFilter.getApp)) {
            nameWriter.writeName(jsonWriter, 788);
            UserInfoSigningAlgListType listType = new UserInfoSigningAlgListType();
            List<String> list = openIdProviderConfiguration.mUserInfoSigningAlgValuesSupported;
            AdapterHelper.adapterFor(gson, listType, list).write(jsonWriter, list);
        }
        // Closes the object opened after the cast. It is reached only if no name or value write
        // threw.
        jsonWriter.endObject();
    }

    /**
     * Builds a new OpenIdProviderConfiguration from one JSON object, or returns null for a JSON
     * null. Entries may come in any order. A repeated key keeps its last value, a missing key
     * leaves the field as the no-argument constructor set it, and unknown keys are skipped rather
     * than rejected.
     */
    @Override
    public final Object read(calculateBottomPadding_D9Ej5fM jsonReader) throws IOException {
        // Reset for every entry: true unless the entry's value token is NULL.
        boolean hasValue;
        // skipValue consumes the null token, so the reader stands past it when null is returned.
        if (jsonReader.peek() == getStart_D9Ej5fM.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A fresh instance per call; no state carries over between reads.
        OpenIdProviderConfiguration openIdProviderConfiguration = new OpenIdProviderConfiguration();
        Gson gson = this.gson;
        FieldIndexer fieldIndexer = this.fieldIndexer;
        // Matched by endObject after the loop. An IOException from any entry propagates, and the
        // partly filled instance is dropped.
        jsonReader.beginObject();
        // An empty object ends the loop at once and returns an instance whose fields all hold
        // their constructor defaults.
        while (jsonReader.hasNext()) {
            // indexOf runs before the peek below, so hasValue describes the token that follows
            // whatever indexOf reads from the reader.
            int indexOf = fieldIndexer.indexOf(jsonReader);
            // A JSON null is handled by each case rather than by an adapter: the case stores null
            // and consumes the token itself.
            if (jsonReader.peek() != getStart_D9Ej5fM.NULL) {
                hasValue = true;
            } else {
                hasValue = false;
            }
            // Unknown fields, and all fields while the flag is set, are skipped.
            switch (!gson.setEventsFilter.getApp ? indexOf : -1) {
                // Case 24 fills mClaimsLocalesSupported, written under code 346. A null here
                // clears the field even if an earlier duplicate key had set it.
                case 24:
                    if (hasValue) {
                        // The adapter's result is cast to raw List; a result that is not a List
                        // throws ClassCastException here.
                        openIdProviderConfiguration.mClaimsLocalesSupported = (List) gson.getAdapter(new ClaimsLocalesListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mClaimsLocalesSupported = null;
                        // nextNull consumes the value token. Without it, the reader would still
                        // stand on the value when the next pass calls indexOf.
                        jsonReader.nextNull();
                        break;
                    }
                // Case 67 fills mRequestUriParameterSupported, written under code 538.
                case 67:
                    if (hasValue) {
                        // The result is cast to Boolean, so the field holds a boxed value that a
                        // null entry can reset.
                        openIdProviderConfiguration.mRequestUriParameterSupported = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mRequestUriParameterSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 109 fills mRbacUrl, written under code 436.
                case 109:
                    if (hasValue) {
                        openIdProviderConfiguration.mRbacUrl = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mRbacUrl = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 125 fills mUserInfoEncryptionAlgValuesSupported, written under code 282.
                case 125:
                    if (hasValue) {
                        openIdProviderConfiguration.mUserInfoEncryptionAlgValuesSupported = (List) gson.getAdapter(new UserInfoEncAlgListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mUserInfoEncryptionAlgValuesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 138 fills mRequestObjectEncryptionAlgValuesSupported, written under code
                // 301.
                case 138:
                    if (hasValue) {
                        openIdProviderConfiguration.mRequestObjectEncryptionAlgValuesSupported = (List) gson.getAdapter(new RequestObjectEncAlgListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mRequestObjectEncryptionAlgValuesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 146 fills mIssuer, written under code 641.
                case 146:
                    if (hasValue) {
                        openIdProviderConfiguration.mIssuer = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mIssuer = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 153 fills mEndSessionEndpoint, written under code 268.
                case 153:
                    if (hasValue) {
                        openIdProviderConfiguration.mEndSessionEndpoint = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mEndSessionEndpoint = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 167 fills mClaimsSupported, written under code 334.
                case 167:
                    if (hasValue) {
                        openIdProviderConfiguration.mClaimsSupported = (List) gson.getAdapter(new ClaimsListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mClaimsSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 183 fills mRequestObjectEncryptionEncValuesSupported, written under code
                // 558.
                case 183:
                    if (hasValue) {
                        openIdProviderConfiguration.mRequestObjectEncryptionEncValuesSupported = (List) gson.getAdapter(new RequestObjectEncEncListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mRequestObjectEncryptionEncValuesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 186 fills mDisplayValuesSupported, written under code 337.
                case 186:
                    if (hasValue) {
                        openIdProviderConfiguration.mDisplayValuesSupported = (List) gson.getAdapter(new DisplayValuesListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mDisplayValuesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 192 fills mFrontChannelLogoutSupported, written under code 735.
                case 192:
                    if (hasValue) {
                        openIdProviderConfiguration.mFrontChannelLogoutSupported = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mFrontChannelLogoutSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Cases 199 and 200 are adjacent but fill unrelated lists, subject types and grant
                // types. An index one off lands on the wrong field without any error.
                case 199:
                    if (hasValue) {
                        openIdProviderConfiguration.mSubjectTypesSupported = (List) gson.getAdapter(new SubjectTypesListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mSubjectTypesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 200:
                    if (hasValue) {
                        openIdProviderConfiguration.mGrantTypesSupported = (List) gson.getAdapter(new GrantTypesListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mGrantTypesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 249 fills mCloudGraphHostName, written under code 225.
                case 249:
                    if (hasValue) {
                        openIdProviderConfiguration.mCloudGraphHostName = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mCloudGraphHostName = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Cases 275 and 276 fill mIdTokenEncryptionEncValuesSupported and
                // mScopesSupported, written under codes 272 and 0.
                case 275:
                    if (hasValue) {
                        openIdProviderConfiguration.mIdTokenEncryptionEncValuesSupported = (List) gson.getAdapter(new IdTokenEncEncListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mIdTokenEncryptionEncValuesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 276:
                    if (hasValue) {
                        openIdProviderConfiguration.mScopesSupported = (List) gson.getAdapter(new ScopesListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mScopesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 279 fills mTenantRegionScope, which write names with code 315.
                case 279:
                    if (hasValue) {
                        openIdProviderConfiguration.mTenantRegionScope = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mTenantRegionScope = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 315 fills mTokenEndpoint, not mTenantRegionScope, which write names with
                // 315; the token endpoint is written under 626.
                case 315:
                    if (hasValue) {
                        openIdProviderConfiguration.mTokenEndpoint = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mTokenEndpoint = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 319 fills mAcrValuesSupported, written under code 560.
                case 319:
                    if (hasValue) {
                        openIdProviderConfiguration.mAcrValuesSupported = (List) gson.getAdapter(new AcrValuesListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mAcrValuesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 350 fills mCheckSessionIFrame, written under code 715.
                case 350:
                    if (hasValue) {
                        openIdProviderConfiguration.mCheckSessionIFrame = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mCheckSessionIFrame = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 386 fills mJwksUri, written under code 779.
                case 386:
                    if (hasValue) {
                        openIdProviderConfiguration.mJwksUri = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mJwksUri = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Cases 403 and 404 fill mUiLocalesSupported and mResponseTypesSupported, written
                // under codes 133 and 747.
                case 403:
                    if (hasValue) {
                        openIdProviderConfiguration.mUiLocalesSupported = (List) gson.getAdapter(new UiLocalesListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mUiLocalesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 404:
                    if (hasValue) {
                        openIdProviderConfiguration.mResponseTypesSupported = (List) gson.getAdapter(new ResponseTypesListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mResponseTypesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 416 fills mTokenEndpointAuthMethodsSupported, written under code 48.
                case 416:
                    if (hasValue) {
                        openIdProviderConfiguration.mTokenEndpointAuthMethodsSupported = (List) gson.getAdapter(new TokenEndpointAuthMethodsListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mTokenEndpointAuthMethodsSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 435 fills mCloudInstanceName, written under code 456.
                case 435:
                    if (hasValue) {
                        openIdProviderConfiguration.mCloudInstanceName = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mCloudInstanceName = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Cases 463 and 464 are adjacent Boolean fields, mRequireRequestUriRegistration
                // and mRequestParameterSupported, written under codes 703 and 696.
                case 463:
                    if (hasValue) {
                        openIdProviderConfiguration.mRequireRequestUriRegistration = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mRequireRequestUriRegistration = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 464:
                    if (hasValue) {
                        openIdProviderConfiguration.mRequestParameterSupported = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mRequestParameterSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 472 fills mTokenEndpointAuthSigningAlgValuesSupported, written under code
                // 187.
                case 472:
                    if (hasValue) {
                        openIdProviderConfiguration.mTokenEndpointAuthSigningAlgValuesSupported = (List) gson.getAdapter(new TokenEndpointAuthSigningAlgListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mTokenEndpointAuthSigningAlgValuesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 479 fills mIdTokenSigningAlgValuesSupported, written under code 425.
                case 479:
                    if (hasValue) {
                        openIdProviderConfiguration.mIdTokenSigningAlgValuesSupported = (List) gson.getAdapter(new IdTokenSigningAlgListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mIdTokenSigningAlgValuesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 513 fills mUserInfoSigningAlgValuesSupported, written under code 788.
                case 513:
                    if (hasValue) {
                        openIdProviderConfiguration.mUserInfoSigningAlgValuesSupported = (List) gson.getAdapter(new UserInfoSigningAlgListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mUserInfoSigningAlgValuesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 537 fills mAuthorizationEndpoint, written under code 215.
                case 537:
                    if (hasValue) {
                        openIdProviderConfiguration.mAuthorizationEndpoint = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mAuthorizationEndpoint = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 557 fills mOpPolicyUri, written under code 383.
                case 557:
                    if (hasValue) {
                        openIdProviderConfiguration.mOpPolicyUri = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mOpPolicyUri = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 569 fills mMsGraphHost, written under code 342.
                case 569:
                    if (hasValue) {
                        openIdProviderConfiguration.mMsGraphHost = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mMsGraphHost = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 588 fills mHttpLogoutSupported, written under code 124.
                case 588:
                    if (hasValue) {
                        openIdProviderConfiguration.mHttpLogoutSupported = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mHttpLogoutSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 594 fills mUserInfoEndpoint, written under code 656.
                case 594:
                    if (hasValue) {
                        openIdProviderConfiguration.mUserInfoEndpoint = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mUserInfoEndpoint = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 616 fills mIdTokenEncryptionAlgValuesSupported, written under code 567.
                case 616:
                    if (hasValue) {
                        openIdProviderConfiguration.mIdTokenEncryptionAlgValuesSupported = (List) gson.getAdapter(new IdTokenEncAlgListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mIdTokenEncryptionAlgValuesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 637 fills mClaimsParameterSupported, written under code 191.
                case 637:
                    if (hasValue) {
                        openIdProviderConfiguration.mClaimsParameterSupported = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mClaimsParameterSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Cases 648 and 649 fill mRequestObjectSigningAlgValuesSupported and
                // mDeviceAuthorizationEndpoint, a list and a String, written under codes 319 and
                // 706.
                case 648:
                    if (hasValue) {
                        openIdProviderConfiguration.mRequestObjectSigningAlgValuesSupported = (List) gson.getAdapter(new RequestObjectSigningAlgListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mRequestObjectSigningAlgValuesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 649:
                    if (hasValue) {
                        openIdProviderConfiguration.mDeviceAuthorizationEndpoint = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mDeviceAuthorizationEndpoint = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 664 fills mResponseModesSupported, written under code 267.
                case 664:
                    if (hasValue) {
                        openIdProviderConfiguration.mResponseModesSupported = (List) gson.getAdapter(new ResponseModesListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mResponseModesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 680 fills mRegistrationEndpoint, written under code 452.
                case 680:
                    if (hasValue) {
                        openIdProviderConfiguration.mRegistrationEndpoint = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mRegistrationEndpoint = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 739 fills mServiceDocumentation, written under code 466.
                case 739:
                    if (hasValue) {
                        openIdProviderConfiguration.mServiceDocumentation = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mServiceDocumentation = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 748 fills mOpTosUri, written under code 402.
                case 748:
                    if (hasValue) {
                        openIdProviderConfiguration.mOpTosUri = (String) gson.getAdapter(String.class).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mOpTosUri = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 763 fills mClaimTypesSupported, written under code 284.
                case 763:
                    if (hasValue) {
                        openIdProviderConfiguration.mClaimTypesSupported = (List) gson.getAdapter(new ClaimTypesListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mClaimTypesSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Case 767 is the highest case and fills mUserInfoEncryptionEncValueSupported,
                // written under code 678.
                case 767:
                    if (hasValue) {
                        openIdProviderConfiguration.mUserInfoEncryptionEncValueSupported = (List) gson.getAdapter(new UserInfoEncEncListType()).read(jsonReader);
                        break;
                    } else {
                        openIdProviderConfiguration.mUserInfoEncryptionEncValueSupported = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Reached for any index without a case, and for -1 while the flag is set.
                // Discarding the value lets the next pass start at the following entry.
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        // Closes the object opened before the loop. The instance is returned only after this
        // succeeds.
        jsonReader.endObject();
        return openIdProviderConfiguration;
    }
}
