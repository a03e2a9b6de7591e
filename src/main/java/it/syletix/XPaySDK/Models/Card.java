/*
 * Holds card details and checks them locally before use. The constructor stores PAN, month, year
 * and CVC, and precomputes the expiry string as the year followed by the month as formatted by
 * GenericUtils.addZeroToDate; isValid applies the checks.
 */
package it.syletix.XPaySDK.Models;

import it.syletix.XPaySDK.Utils.EnvironmentUtils;
import it.syletix.XPaySDK.Utils.GenericUtils;

import java.util.Calendar;

public class Card {

    private static final String TAG = Card.class.getSimpleName();

    private String pan, expire, cvc;
    private int month, year;

    public Card(String pan, int month, int year, String cvc) {
        this.pan = pan;
        this.month = month;
        this.year = year;
        this.expire = "" + year +GenericUtils.addZeroToDate(String.valueOf(month));
        this.cvc = cvc;
    }

    // Valida tutti i dati della carta (PAN, mese di scadenza, anno di scadenza, CVV)
    public boolean isValid() {
        try {
            // Expiry is compared as year*100+month against the current value, with Calendar.MONTH
            // shifted by one because it counts from zero, so a card expiring this month still
            // passes. A null PAN or CVC, or a CVC that Integer.valueOf can't parse, throws and is
            // caught as invalid.
            if (this.pan.equals("") || !EnvironmentUtils.isStringLong(this.pan) || this.month <= 0 || this.month >= 13 || this.year * 100 + this.month < Calendar.getInstance().get(Calendar.YEAR) * 100 + Calendar.getInstance().get(Calendar.MONTH) + 1 || Integer.valueOf(this.cvc) <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getExpire() {
        return expire;
    }

    public String getCvc() {
        return cvc;
    }

    public String getPan() {
        return pan;
    }
}
