package common;

/**
 * Issue details a service request dialog may carry; the dialogs pass it on unread.
 */
public interface IssueRegistration {
}
