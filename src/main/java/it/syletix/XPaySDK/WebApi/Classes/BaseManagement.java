/*
 * Holds the environment, timeout and context that subclasses read at each call, so setter changes
 * affect only later requests.
 */
package it.syletix.XPaySDK.WebApi.Classes;

import android.content.Context;
import android.os.Parcel;

import it.syletix.XPaySDK.Utils.EnvironmentUtils;

public abstract class BaseManagement {
    /**
     * Production is used until setEnvironment is called.
     */
    protected EnvironmentUtils.Environment selectedEnvironment = EnvironmentUtils.Environment.PROD;
    protected int timeout = EnvironmentUtils.DEFAULT_TIMEOUT;
    protected Context context;

    public void setEnvironment(EnvironmentUtils.Environment environment) {
        selectedEnvironment = environment;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    protected BaseManagement(Context context) {
        this.context = context;
    }

    /**
     * Reads nothing from the Parcel, so context stays null and the other fields keep their
     * defaults.
     */
    protected BaseManagement(Parcel in) {
    }

}
