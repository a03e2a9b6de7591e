package it.syletix.XPaySDK.WebApi.Classes;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import it.syletix.XPaySDK.ActivityFrontOfficeQP;
import it.syletix.XPaySDK.ActivityFrontOfficeXP;
import it.syletix.XPaySDK.CallBacks.FrontOfficeQPCallback;
import it.syletix.XPaySDK.CallBacks.FrontOfficeXPCallback;
import it.syletix.XPaySDK.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeQPRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeXPRequest;

/**
 * Classe per gestire le chiamate verso il modulo wsFE
 * <br><br>
 * La classe {@link FrontOffice} espone i metodi che permettono di imbastire una chiamata ai servizi del front office
 * <p>
 * Il caso d'uso piu' comune per questo SDK è tramite il metodo {@link FrontOffice#paga(ApiFrontOfficeQPRequest, FrontOfficeQPCallback)}.<br>
 * Nell'esempio gli scenari piu' comuni sono opportunamente descritti.<br>
 * <br>
 * <p>
 * L'esempio e' costruito "concettualmente" da questa prospettiva:
 * <br>
 * <ul>
 * <li>1. L'utente sceglie i prodotti da pagare ottenendo un ordine con un oggetto che ne fa riferimento</li>
 * <li>2. Il sistema ottiene l'id ordine per la transazione</li>
 * <li>3. Il sistema prepara una transazione a partire dal codice ordine ottenuto con l'alias del suo esercente</li>
 * <li>4. Il sistema prepara una chiamata al front office per il pagamento</li>
 * <li>5. Il sistema mostra all'utente la pagina di pagamento in cui vengono richiesti i dati per l'autorizzazione del messaggio</li>
 * <li>6. L'utente clicca sul tasto ''Paga'' (o equivalente)</li>
 * <li>7. Viene richiamata l'activity di notifica del sdk "xpay" che convalida il messaggio e mostra la notifica</li>
 * </ul>
 *
 * <pre>{@code
 * public class FrontOffice extends Activity {
 *     ...
 *     private FrontOffice xPayFrontOffice;
 *     private XPayWebApi xPayWebApi;
 *
 *     public void start() {
 *         ApiFrontOfficeQPRequest apiFrontOfficeQPRequest = new ApiFrontOfficeQPRequest();
 *         apiFrontOfficeQPRequest.setAlias("alias_esempio");
 *         apiFrontOfficeQPRequest.setCodTrans("aaaaaaaaaaaaaaa");
 *         apiFrontOfficeQPRequest.setCurrency("978");
 *         apiFrontOfficeQPRequest.setAmount("100");
 *         apiFrontOfficeQPRequest.setMac("xxxxxxxxxxxxxxxxx");
 *
 *         this.xPayFrontOffice = xPayWebApi.getFrontOfficeManagement();
 *         this.xPayFrontOffice.paga(apiFrontOfficeQPRequest, frontServCallback);
 *     }
 *
 *     public void frontServCallback(boolean success, ApiFrontOfficeQPResponse result, Error error)
 *     {
 *          if (error != null)
 *              showError(error);
 *          else
 *              showResult(result);
 *     }
 * }
 * }</pre>
 */
public final class FrontOffice extends BaseManagement implements Parcelable {

    /**
     * Holds the instance that last called paga. If paga runs twice before the started activity
     * reads its ActivityCaller extra, both activities get the newer instance.
     */
    private static FrontOffice frontOffice;

    public FrontOfficeQPCallback frontOfficeQPCallback;
    public FrontOfficeXPCallback frontOfficeXPCallback;

    /**
     * Both callbacks start null. Each paga sets only its own callback, so the other keeps whatever
     * an earlier call stored.
     */
    public FrontOffice(Context context) {
        super(context);
        this.frontOfficeQPCallback = null;
        this.frontOfficeXPCallback = null;
    }

    /**
     * Reads nothing from the Parcel. CREATOR never calls this constructor, and the context field
     * stays null.
     */
    protected FrontOffice(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FrontOffice> CREATOR = new Parcelable.Creator<FrontOffice>() {

        // Non viene letto nulla dal Parcel: si restituisce l'ultima istanza che ha avviato un pagamento
        @Override
        public FrontOffice createFromParcel(Parcel source) {
            return frontOffice;
        }

        @Override
        public FrontOffice[] newArray(int size) {
            return new FrontOffice[size];
        }
    };
    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing. The receiving side gets the object back through the static field, which
     * exists only within this process.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Avvia il flusso di pagamento della pagina di checkout del sistema
     *
     * @param apiFrontOfficeQPRequest  {@link ApiFrontOfficeQPRequest}
     * @param frontOfficeQPCallback         {@link FrontOfficeQPCallback}
     */
    public void paga(ApiFrontOfficeQPRequest apiFrontOfficeQPRequest, FrontOfficeQPCallback frontOfficeQPCallback) {
        // The callback is stored before the request is read. A null request therefore throws
        // NullPointerException after this callback has already replaced the previous one.
        this.frontOfficeQPCallback = frontOfficeQPCallback;

        // The receiving side looks extras up by these exact key strings. The QP flow uses
        // lower-case keys, while the XP flow uses upper-case ones.
        Intent intent = new Intent(context, ActivityFrontOfficeQP.class);
        intent.putExtra("alias", apiFrontOfficeQPRequest.getAlias());
        intent.putExtra("codTrans", apiFrontOfficeQPRequest.getCodTrans());
        intent.putExtra("divisa", apiFrontOfficeQPRequest.getCurrency());
        intent.putExtra("importo", apiFrontOfficeQPRequest.getAmount());
        intent.putExtra("mac", apiFrontOfficeQPRequest.getMac());
        // The enum is stored as a Serializable extra.
        intent.putExtra("environment", selectedEnvironment);
        intent.putExtra("navigationEnabled", apiFrontOfficeQPRequest.isNaviagationEnabled());
        intent.putExtra("extraKeys", apiFrontOfficeQPRequest.getExtraKeys());

        // This must be set before startActivity, because the ActivityCaller extra is resolved
        // through this field when it is unparcelled.
        FrontOffice.frontOffice = this;
        intent.putExtra("ActivityCaller", this);

        context.startActivity(intent);
    }

    /**
     * Avvia il flusso di pagamento della pagina di checkout del sistema
     *
     * @param apiFrontOfficeXPRequest  {@link ApiFrontOfficeXPRequest}
     * @param frontOfficeXPCallback         {@link FrontOfficeXPCallback}
     */
    public void paga(ApiFrontOfficeXPRequest apiFrontOfficeXPRequest, FrontOfficeXPCallback frontOfficeXPCallback) {
        // Uses the same order as the QP variant: callback first, then the static field, then the
        // activity.
        this.frontOfficeXPCallback = frontOfficeXPCallback;

        // The keys differ from the QP flow. Only "environment", "navigationEnabled", "extraKeys"
        // and "ActivityCaller" are shared between the two.
        Intent intent = new Intent(context, ActivityFrontOfficeXP.class);
        intent.putExtra("TERMINAL_ID", apiFrontOfficeXPRequest.getTerminalId());
        intent.putExtra("TRANSACTION_ID", apiFrontOfficeXPRequest.getTransId());
        intent.putExtra("CURRENCY", apiFrontOfficeXPRequest.getCurrency());
        intent.putExtra("AMOUNT", apiFrontOfficeXPRequest.getAmount());
        intent.putExtra("ACTION_CODE", apiFrontOfficeXPRequest.getActionCode());
        intent.putExtra("LANGUAGE", apiFrontOfficeXPRequest.getLanguage());
        intent.putExtra("NOTIFICATION_URL", apiFrontOfficeXPRequest.getNotificationUrl());
        intent.putExtra("VERSION_CODE", apiFrontOfficeXPRequest.getVersCode());
        intent.putExtra("EMAIL", apiFrontOfficeXPRequest.getEmail());
        intent.putExtra("CO_PLATFORM", apiFrontOfficeXPRequest.getCoPlatform());
        intent.putExtra("ORDER_DESC", apiFrontOfficeXPRequest.getOrderDesc());
        intent.putExtra("MESSAGE_TYPE", apiFrontOfficeXPRequest.getMsgType());
        intent.putExtra("MAC", apiFrontOfficeXPRequest.getMac());
        intent.putExtra("environment", selectedEnvironment);
        intent.putExtra("navigationEnabled", apiFrontOfficeXPRequest.isNaviagationEnabled());
        intent.putExtra("extraKeys", apiFrontOfficeXPRequest.getExtraKeys());

        // This must be set before startActivity so the unparcelled ActivityCaller resolves to this
        // instance.
        FrontOffice.frontOffice = this;
        intent.putExtra("ActivityCaller", this);

        context.startActivity(intent);
    }
}
