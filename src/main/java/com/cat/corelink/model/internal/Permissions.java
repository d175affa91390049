/*
 * Declares five integer permission fields with no accessors, plus a Status enum of NONE, VIEW and
 * EDITVIEW.
 */
package com.cat.corelink.model.internal;

public class Permissions {

    private int supplying_tab;
    private int company_details;
    private int respond_to_requests;
    private int submit_request;
    private int users_page;

    public enum Status {
        NONE, VIEW, EDITVIEW
    }
}
