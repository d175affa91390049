package o;

import common.IssueRegistration;

/**
 * The screen a parts or service request flow was started from; passed where a service request
 * dialog takes its issue details.
 */
public enum NavigationOrigin implements IssueRegistration {
    ASSET_DETAILS,
    FAULT_CODES,
    PM,
    SOS
}
