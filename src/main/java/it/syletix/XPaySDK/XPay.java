/*
 * Gathers one API object per group of payment web services, each built with the same Context, and
 * keeps the secret key in a MAC configuration held in a static field. The public constructor
 * builds the groups through the private one and then replaces that configuration. Parceling
 * carries no state.
 */
package it.syletix.XPaySDK;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import it.syletix.XPaySDK.Models.WebApi.Config.MacConfig;
import it.syletix.XPaySDK.WebApi.Classes.BackOffice;
import it.syletix.XPaySDK.WebApi.Classes.ControlliSicurezza;
import it.syletix.XPaySDK.WebApi.Classes.FrontOffice;
import it.syletix.XPaySDK.WebApi.Classes.GestioneContratti;
import it.syletix.XPaySDK.WebApi.Classes.HostedPayments;
import it.syletix.XPaySDK.WebApi.Classes.PagamentiSincroni;
import it.syletix.XPaySDK.WebApi.Classes.PrimiPagamentiRecurring;
import it.syletix.XPaySDK.WebApi.Classes.Ricorrenze;
import it.syletix.XPaySDK.WebApi.Classes.Varie;

/**
 * La classe <b>XPay</b> raccoglie le funzionalità della piattaforma XPay
 *
 */

@SuppressWarnings("unused")
public class XPay implements Parcelable {

    //Tag per i logs
    private static final String TAG = "XPay";

    public static final String CONTENT_TYPE = "application/json";

    /**
     * Each group is public, created once per instance, and built with the Context passed to the
     * constructor.
     */
    public BackOffice BackOffice;
    public GestioneContratti GestioneContratti;
    public PagamentiSincroni PagamentiSincroni;
    public ControlliSicurezza ControlliSicurezza;
    public HostedPayments HostedPayments;
    public PrimiPagamentiRecurring PrimiPagamentiRecurring;
    public Ricorrenze Ricorrenze;
    public FrontOffice FrontOffice;
    public Varie Varie;


    //region Mac utils
    public static MacConfig macConfig;
    //endregion

    //region Constructors

    /**
     * Costruttore con il solo contesto
     */
    private XPay(Context context) {
        // Reached only through the public constructor, which always runs it before setting
        // macConfig.
        this.BackOffice = new BackOffice(context);
        this.GestioneContratti = new GestioneContratti(context);
        this.PagamentiSincroni = new PagamentiSincroni(context);
        this.ControlliSicurezza = new ControlliSicurezza(context);
        this.HostedPayments = new HostedPayments(context);
        this.PrimiPagamentiRecurring = new PrimiPagamentiRecurring(context);
        this.Ricorrenze = new Ricorrenze(context);
        this.FrontOffice = new FrontOffice(context);
        this.Varie = new Varie(context);

    }

    /**
     * Costruttore con parametri
     *
     * @param secretKey -> Instanziamo la classe MacConfig con la chiave segreta
     */
    public XPay(Context context, String secretKey) {
        this(context);
        // Replaces the shared configuration, which also changes it for XPay objects built earlier.
        macConfig = new MacConfig(secretKey);
    }
    //endregion


    //region Parcelable createFromParcel

    protected XPay(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing. An XPay rebuilt from a Parcel
     * therefore has every API field null, while the static macConfig is untouched.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<XPay> CREATOR = new Creator<XPay>() {
        @Override
        public XPay createFromParcel(Parcel in) {
            return new XPay(in);
        }

        @Override
        public XPay[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new XPay[size];
        }
    };
    //endregion
}
