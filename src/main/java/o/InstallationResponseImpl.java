/*
 * Immutable value holder for an installation response made of a URI, a fid, a refresh token, an
 * auth token and a response code, any of which may be null. Instances are made only through
 * BuilderImpl: its setters store values and return the builder for chaining, and build passes the
 * current values to the private constructor. equals and hashCode use the same five fields in the
 * same order. equals accepts any InstallationResponse and reads the other side through its
 * getters.
 */
package o;

final class InstallationResponseImpl extends InstallationResponse {
    private final String uri;
    private final String fid;
    private final String refreshToken;
    private final AuthToken authToken;
    private final InstallationResponse.ResponseCode responseCode;

    /**
     * Nothing is checked on set or build, so an unset field stays null and a second call to a
     * setter keeps the last value. build can be called more than once, and each call returns a new
     * instance holding the builder's current references.
     */
    static final class BuilderImpl extends InstallationResponse.Builder {

        private String uri;
        private String fid;
        private String refreshToken;
        private AuthToken authToken;
        private InstallationResponse.ResponseCode responseCode;

        BuilderImpl() {
        }

        @Override
        public InstallationResponse.Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        @Override
        public InstallationResponse.Builder setFid(String fid) {
            this.fid = fid;
            return this;
        }

        @Override
        public InstallationResponse.Builder setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        @Override
        public InstallationResponse.Builder setAuthToken(AuthToken authToken) {
            this.authToken = authToken;
            return this;
        }

        @Override
        public InstallationResponse.Builder setResponseCode(InstallationResponse.ResponseCode responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        @Override
        public InstallationResponse build() {
            return new InstallationResponseImpl(this.uri, this.fid, this.refreshToken, this.authToken, this.responseCode);
        }
    }

    /**
     * Private, so instances come only from build(); each final field is assigned once here.
     */
    private InstallationResponseImpl(String uri, String fid, String refreshToken, AuthToken authToken, InstallationResponse.ResponseCode responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    public String getUri() {
        return this.uri;
    }

    @Override
    public String getFid() {
        return this.fid;
    }

    @Override
    public String getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    public AuthToken getAuthToken() {
        return this.authToken;
    }

    @Override
    public InstallationResponse.ResponseCode getResponseCode() {
        return this.responseCode;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with a null field shown as the text null.
        return new StringBuilder().append("InstallationResponse{uri=").append(this.uri).append(", fid=").append(this.fid).append(", refreshToken=").append(this.refreshToken).append(", authToken=").append(this.authToken).append(", responseCode=").append(this.responseCode).append("}").toString();
    }

    @Override
    public boolean equals(Object o) {
        boolean same = true;
        // The same reference is equal at once, while null or anything that is not an
        // InstallationResponse is unequal.
        if (o == this) return same;
        if (!(o instanceof InstallationResponse)) return false;
        {
            InstallationResponse that = (InstallationResponse) o;
            // Each field is compared null-safely: two nulls match, one null does not, and
            // otherwise equals decides. The first mismatch returns false, and the later fields are
            // not read.
            same = this.uri == null
                    ? that.getUri() == null : this.uri.equals(that.getUri());
            if (!same) return false;
            {
                {
                    same = this.fid == null
                            ? that.getFid() == null : this.fid.equals(that.getFid());
                    if (!same) return false;
                    {
                        {
                            same = this.refreshToken == null
                                    ? that.getRefreshToken() == null : this.refreshToken.equals(that.getRefreshToken());
                            if (!same) return false;
                            {
                                {
                                    same = this.authToken == null
                                            ? that.getAuthToken() == null : this.authToken.equals(that.getAuthToken());
                                    if (!same) return false;
                                    {
                                        same = this.responseCode == null
                                                ? that.getResponseCode() == null : this.responseCode.equals(that.getResponseCode());
                                        if (!same) return false;
                                        {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // none is the hash for a null field, widened from byte 0 to int 0. Each field is mixed in
        // as h = (h ^ fieldHash) * 1000003, except the last, which is only xored. Example: with
        // every field null, h becomes 1000003 raised to the fifth power, wrapped to 32 bits, then
        // xored with 0. Equal objects hash alike because both methods use the same fields.
        byte none;
        none = 0;
        int h = 1;
        h *= 1000003;
        int fieldHash = this.uri == null ? none : this.uri.hashCode();
        h = (h ^ fieldHash) * 1000003;
        fieldHash = this.fid == null ? none : this.fid.hashCode();
        h = (h ^ fieldHash) * 1000003;
        fieldHash = this.refreshToken == null ? none : this.refreshToken.hashCode();
        h = (h ^ fieldHash) * 1000003;
        fieldHash = this.authToken == null ? none : this.authToken.hashCode();
        h = (h ^ fieldHash) * 1000003;
        int lastHash = this.responseCode == null ? none : this.responseCode.hashCode();
        h ^= lastHash;
        return h;
    }
}
