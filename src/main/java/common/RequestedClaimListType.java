/*
 * Records List<RequestedClaim> as the generic superclass argument of a CapturedType subclass.
 */
package common;

import com.microsoft.identity.client.claims.RequestedClaim;

import java.util.List;

public final class RequestedClaimListType extends CapturedType<List<RequestedClaim>> {
}
