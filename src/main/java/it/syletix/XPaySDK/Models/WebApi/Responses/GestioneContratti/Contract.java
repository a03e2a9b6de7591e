package it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti;

import com.google.gson.annotations.SerializedName;

/**
 * This class encapsulates the internal structure of the data returned by the
 * Back Office REST API "Gestione Contratti"
 * */
public class Contract {

    /**
     * The JSON keys come from SerializedName, so renaming these fields or their getters leaves the
     * Gson mapping unchanged.
     */
    @SerializedName("numeroMerchant")
    private String nMerchant;

    @SerializedName("numeroContratto")
    private String nContract;

    @SerializedName("codiceGruppo")
    private String groupCode;

    public Contract(String nMerchant, String nContract, String groupCode) {
        this.nMerchant = nMerchant;
        this.nContract = nContract;
        this.groupCode = groupCode;
    }

    public String getNMerchant() {
        return nMerchant;
    }

    public String getNContract() {
        return nContract;
    }

    public String getGroupCode() {
        return groupCode;
    }
}
