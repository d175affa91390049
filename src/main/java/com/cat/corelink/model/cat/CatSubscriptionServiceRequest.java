/*
 * Service request extended with data options, reporting frequency and custom type strings.
 */
package com.cat.corelink.model.cat;

public class CatSubscriptionServiceRequest extends CatServiceRequest{

    public String data_options;
    public String reporting_freq;
    public String custom_type;

}
