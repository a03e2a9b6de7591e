/*
 * Extends the contract record returned by Gestione Contratti with activation date, transaction
 * code, tax code, hashed PAN, card type and first-payment status. Gson fills the inherited fields
 * and these own fields alike from the Italian keys in SerializedName.
 */
package it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti;

import com.google.gson.annotations.SerializedName;

/**
 * This class encapsulates the internal structure of the data returned by the
 * Back Office REST API "Gestione Contratti"
 * */
public class ContractDetails extends Contract {
    
    /**
     * Kept as the raw string from dataAttivazione; no date parsing happens here.
     */
    @SerializedName("dataAttivazione")
    private String dActivation;
    
    @SerializedName("codiceTransazione")
    private String codTrans;
    
    @SerializedName("codiceFiscale")
    private String taxCode;
    
    @SerializedName("hashPan")
    private String hashPan;
    
    @SerializedName("tipoCarta")
    private String cardType;
    
    @SerializedName("statoPrimoPag")
    private String statusFirstPayment;


    /**
     * The first three arguments go to Contract, and the remaining six are stored here in the order
     * they are passed.
     */
    public ContractDetails(String nMerchant, String nContract, String groupCode, String dActivation, String codTrans, String taxCode, String hashPan, String cardType, String statusFirstPayment) {
        super(nMerchant, nContract, groupCode);
        this.dActivation = dActivation;
        this.codTrans = codTrans;
        this.taxCode = taxCode;
        this.hashPan = hashPan;
        this.cardType = cardType;
        this.statusFirstPayment = statusFirstPayment;
    }

    public String getDActivation() {
        return dActivation;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getHashPan() {
        return hashPan;
    }

    public String getCardType() {
        return cardType;
    }

    public String getStatusFirstPayment() {
        return statusFirstPayment;
    }
}
