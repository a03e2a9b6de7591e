/*
 * A checked exception that carries only a message, so callers must catch it or declare it.
 */
package it.syletix.XPaySDK.Utils.Exceptions;

public class MacException extends Exception {

    public MacException(String message){ super(message); }
}
