package it.syletix.XPaySDK.Models.WebApi.Responses.FrontOffice;

/***
 * This class encapsulate the response of Nexi as a parent for the X_Pay and Q_Pay responses
 * */
public class ApiFrontOfficeBaseResponse {

    /**
     * Set only through the constructor and has no setter, so subclasses must pass it to super.
     */
    private String mac;

    public ApiFrontOfficeBaseResponse(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
