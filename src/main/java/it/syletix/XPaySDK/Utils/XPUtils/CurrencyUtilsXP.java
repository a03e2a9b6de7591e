/*
 * Adds nothing, so CurrencyUtilsXP.EUR is the inherited int from CurrencyUtils.
 */
package it.syletix.XPaySDK.Utils.XPUtils;

import it.syletix.XPaySDK.Utils.CurrencyUtils;

public class CurrencyUtilsXP extends CurrencyUtils{}
