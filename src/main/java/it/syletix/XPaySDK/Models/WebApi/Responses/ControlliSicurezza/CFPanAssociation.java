/*
 * One row of the CF/PAN association report, mapping the JSON keys codiceFiscale, hashPan and
 * codiceGruppo to plain string fields.
 */
package it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

/**
 * Un'associazione tra codice fiscale e hash del PAN.
 */
public class CFPanAssociation {

    @SerializedName("codiceFiscale")
    private String taxCode;

    /**
     * Holds the PAN hash as the reply gives it; this class neither computes nor checks it.
     */
    @SerializedName("hashPan")
    private String hashPan;

    @SerializedName("codiceGruppo")
    private String groupCode;

    public CFPanAssociation(String taxCode, String hashPan, String groupCode) {
        this.taxCode = taxCode;
        this.hashPan = hashPan;
        this.groupCode = groupCode;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getHashPan() {
        return hashPan;
    }

    public String getGroupCode() {
        return groupCode;
    }
}
