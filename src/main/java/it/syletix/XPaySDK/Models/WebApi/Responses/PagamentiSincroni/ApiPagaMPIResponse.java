package it.syletix.XPaySDK.Models.WebApi.Responses.PagamentiSincroni;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Classe di risposta alla compilazione di una richiesta API inviata mediante l'operazione <i>paga MPI</i>.
 */

public class ApiPagaMPIResponse extends ApiBaseResponse {

    @SerializedName("codiceTransazione")
    private String codTrans;

    @SerializedName("codiceAutorizzazione")
    private String authCode;

    /**
     * A missing "importo" leaves 0, so a zero amount cannot be told apart from an absent one.
     */
    @SerializedName("importo")
    private long amount;

    /**
     * Numeric ISO 4217 code, e.g. 978 for euro. A missing key also leaves 0 here.
     */
    @SerializedName("divisa")
    private int currency;

    /**
     * Here "data" holds date and time in one string, dd/MM/yyyy HH.mm.ss, unlike the responses
     * that split it into data and ora.
     */
    @SerializedName("data")
    private String date;

    @SerializedName("tipoTransazione")
    private String transactionType;

    @SerializedName("eci")
    private String eci;

    @SerializedName("xid")
    private String xid;

    @SerializedName("cavv")
    private String cavv;


    /**
     * Costruttore della classe <b>ApiPagaMPIResponse</b>.
     * @param result Esito della richiesta
     * @param operationId Id operazione
     * @param timeStamp Timestamp di risposta del server
     * @param mac Mac di risposta
     */
    public ApiPagaMPIResponse(String result, String operationId, String timeStamp, String mac){
        super(result, operationId, timeStamp, mac);
    }

    /**
     * Ottieni il Codice Transazione (presente solo in caso di <i>result = OK</i>)
     * @return Codice Transazione
     */
    public String getCodTrans() {
        return codTrans;
    }

    /**
     * Ottieni il Codice Autorizzazione (presente solo in caso di <i>result = OK</i>)
     * @return Codice Autorizzazione
     */
    public String getAuthCode() {
        return authCode;
    }

    /**
     * Ottieni l'importo (presente solo in caso di <i>result = OK</i>)
     * @return Importo
     */
    public long getAmount() {
        return amount;
    }

    /**
     * Ottieni la divisa in formato ISO 4217 (presente solo in caso di <i>result = OK</i>)
     * @return Divisa in formato ISO 4217
     */
    public int getCurrency() {
        return currency;
    }

    /**
     * Ottieni la data (presente solo in caso di <i>result = OK</i>)
     * @return Data
     */
    public Date getDate() {
        // Null on a missing date, the same result as a parse failure below.
        if(date != null){
            try {
                // A new SimpleDateFormat is made on each call because the class is not
                // thread-safe. It parses with the device's default time zone and locale.
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH.mm.ss");
                return format.parse(date);
            } catch (ParseException e) {
                // A malformed date is only logged and turned into null, so callers see the same
                // value as for an absent field.
                Log.e("XPay - PagaMPI", "Error: " + e.getMessage());
                return null;
            }
        }else {
            return null;
        }
    }

    /**
     * Ottieni il Tipo Transazione (presente solo in caso di <i>result = OK</i>)
     * @return Tipo Transazione
     */
    public String getTransactionType() {
        return transactionType;
    }

    /**
     * Ottieni l'ECI (presente solo in caso di <i>result = OK</i>)
     * @return ECI
     */
    public String getEci() {
        return eci;
    }

    /**
     * Ottieni l'XID (presente solo in caso di <i>result = OK</i>)
     * @return XID
     */
    public String getXid() {
        return xid;
    }

    /**
     * Ottieni il CAVV (presente solo in caso di <i>result = OK</i>)
     * @return CAVV
     */
    public String getCavv() {
        return cavv;
    }
}
