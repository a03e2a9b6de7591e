/*
 * Holds the contract number, POS id, authorization code, stan, amount, description, email and
 * transaction date that ApiContrattoDaPOSFisicoRequest nests under contratto. It has no alias and
 * does not extend ApiBaseRequest. Its @MacParameter priorities run from 2 to 8, and the
 * transaction date is the only unmarked field. The constructor takes the date as a Date and turns
 * it into text once.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContractPOS {

    @SerializedName("numeroContratto")
    @MacParameter(priority = 2)
    private String nContract;

    @SerializedName("idPOSFisico")
    @MacParameter(priority = 3)
    private String idPhysicalPOS;

    @SerializedName("codiceAutorizzazione")
    @MacParameter(priority = 4)
    private String authCode;

    @SerializedName("stan")
    @MacParameter(priority = 5)
    private String stan;

    /**
     * A long written as a JSON number, not padded into a string as in ApiFrontOfficeXPRequest.
     */
    @SerializedName("importo")
    @MacParameter(priority = 6)
    private long amount;

    @SerializedName("descrizione")
    @MacParameter(priority = 7)
    private String serviceDescription;

    @SerializedName("mail")
    @MacParameter(priority = 8)
    private String email;

    @SerializedName("dataTransazione")
    private String transactionDate;


    public ContractPOS(String nContract, String idPhysicalPOS, String authCode, String stan, long amount, String serviceDescription, String email, Date transactionDate) {
        this.nContract = nContract;
        this.idPhysicalPOS = idPhysicalPOS;
        this.authCode = authCode;
        this.stan = stan;
        this.amount = amount;
        this.serviceDescription = serviceDescription;
        this.email = email;
        // Formats with the pattern dd/MM/yyyy HH:mm:ss: two-digit day and month, four-digit year,
        // then 24-hour time, so nine in the evening renders as 21. SimpleDateFormat uses the JVM's
        // default time zone. A new formatter is created on each call, so no instance is shared
        // between threads.
        this.transactionDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(transactionDate);
    }

    public String getNContract() {
        return nContract;
    }

    public String getIdPhysicalPOS() {
        return idPhysicalPOS;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getStan() {
        return stan;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getEmail() {
        return email;
    }

    public long getAmount() {
        return amount;
    }

    public String getTransactionDate() {
        return transactionDate;
    }
}
