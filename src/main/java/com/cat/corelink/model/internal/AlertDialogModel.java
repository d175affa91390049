/*
 * Holds the text, icon resource id and cancel behaviour for an alert dialog. Only the header,
 * body, confirm button text and non-cancelable flag have setters. The icon id and minor link text
 * have only getters.
 */
package com.cat.corelink.model.internal;

public class AlertDialogModel {

    private int top_icon_resid; // res Id of the top icon
    private String header; // header text
    private String bodytext;
    private String minor_link_text;
    private String confirm_button_text;
    /**
     * Defaults to false, so a dialog stays cancelable unless setNonCancelable(true) is called.
     */
    private boolean nonCancelable=false;

    public int getIconResId() {
        return top_icon_resid;
    }

    public String getHeaderText() {
        return header;
    }

    public void setHeaderText(String headerText) {
        this.header = headerText;
    }

    public String getBodyText() {
        return bodytext;
    }

    public void setBodyText(String bodyText) {
        this.bodytext = bodyText;
    }

    public String getMinorLinkText() {
        return minor_link_text;
    }

    public String getConfirmButtonText() {
        return confirm_button_text;
    }

    public void setConfirmButtonText(String confirmButtonText) {
        this.confirm_button_text = confirmButtonText;
    }

    public void setNonCancelable(boolean nonCancelable) {
        this.nonCancelable = nonCancelable;
    }

    public boolean isNonCancelable() {
        return nonCancelable;
    }
}
