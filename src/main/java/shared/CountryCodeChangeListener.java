/*
 * Listener callback for a request to change the country code.
 */
package shared;

public interface CountryCodeChangeListener extends BaseListener {
    void onCountryCodeChangeRequest();
}
