/*
 * Holds the endpoint URLs for the three environments, TEST, INTEG and PROD, which match the
 * Environment enum. For each environment there is one front-office payment URL and one base URL
 * for the web API.
 */
package it.syletix.XPaySDK.Utils;

public final class APIUrls {

    public static final String TEST_FRONT_OFFICE_PAYMENT = "https://coll-ecommerce.cartasi.it/ecomm/ecomm/DispatcherServlet";
    public static final String INTEG_FRONT_OFFICE_PAYMENT = "https://int-ecommerce.cartasi.it/ecomm/ecomm/DispatcherServlet";
    public static final String PROD_FRONT_OFFICE_PAYMENT = "https://ecommerce.cartasi.it/ecomm/ecomm/DispatcherServlet";

    /**
     * Each base API URL uses the same host as the front-office URL of its environment, but ends in
     * /api instead of the servlet path.
     */
    public static final String TEST_BASE_API_URL = "https://coll-ecommerce.cartasi.it/ecomm/api";
    public static final String INTEG_BASE_API_URL = "https://int-ecommerce.cartasi.it/ecomm/api";
    public static final String PROD_BASE_API_URL = "https://ecommerce.cartasi.it/ecomm/api";
}
