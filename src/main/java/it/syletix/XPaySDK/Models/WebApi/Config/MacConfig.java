/*
 * Builds the MAC string that signs a web API request object. getParametricMAC collects name/value
 * pairs from the object's fields through ApiUtils.getParametersByAPI, and createMessage joins them
 * with the separators and appends the secret key. MACpuro then digests that text into hex, and the
 * result is optionally Base64-encoded, URL-encoded and uppercased. The secret key comes from this
 * instance, but the algorithm, separators and output flags are read from the shared static
 * XPay.macConfig, so those settings take effect only when made on that object.
 */
package it.syletix.XPaySDK.Models.WebApi.Config;

import android.util.Base64;
import android.util.Log;

import it.syletix.XPaySDK.Utils.Exceptions.MacException;
import it.syletix.XPaySDK.Utils.GenericUtils;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameterBaseExclusion;
import it.syletix.XPaySDK.WebApi.Utils.ApiUtils;
import it.syletix.XPaySDK.XPay;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MacConfig {

    private static final String TAG = MacConfig.class.getSimpleName();

    /**
     * With these defaults each pair becomes name=value with nothing between pairs, e.g. a=1b=2
     * followed by the key.
     */
    private String internalSeparator = "=";
    private String externalSeparator = "";
    /**
     * Passed as is to MessageDigest.getInstance; a name the runtime doesn't know ends in a
     * RuntimeException in getParametricMAC.
     */
    private String algorithm = "SHA1";
    private boolean isUppercase;
    private String secretKey;
    private boolean isBase64Encode;
    private boolean isUrlEncode;
    /**
     * When true, createMessage drops each name and internal separator and joins only the values.
     */
    private boolean isOnlyValues;


    public MacConfig(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setInternalSeparator(String internalSeparator) {
        this.internalSeparator = internalSeparator;
    }

    public void setExternalSeparator(String externalSeparator) {
        this.externalSeparator = externalSeparator;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public void setUppercase(boolean uppercase) {
        isUppercase = uppercase;
    }

    public String getInternalSeparator() {
        return internalSeparator;
    }

    public String getExternalSeparator() {
        return externalSeparator;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public boolean isUppercase() {
        return isUppercase;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean isbase64Encode() {
        return isBase64Encode;
    }

    public void setBase64Encode(boolean base64Encode) {
        isBase64Encode = base64Encode;
    }

    public boolean isUrlEncode() {
        return isUrlEncode;
    }

    public void setUrlEncode(boolean urlEncode) {
        isUrlEncode = urlEncode;
    }

    public boolean isOnlyValues() {
        return isOnlyValues;
    }

    public void setOnlyValues(boolean onlyValues) {
        isOnlyValues = onlyValues;
    }

    public <T> String getParametricMAC(T object) throws UnsupportedEncodingException, MacException {
        String[] pvNames, pvValues;
        MacPair[] macPairCollection;
        // getSuperclass reaches only the direct parent, so fields declared further up the
        // hierarchy are never collected.
        if (object.getClass().getAnnotation(MacParameterBaseExclusion.class) != null) {
            // Se l'oggetto web presenta l'annotation MacParameterBaseExclusion allora vengono validati e calcolati i parametri
            // di solo quell'oggetto (quindi non vengono validati e calcolati i parametri della classe base associata)
            macPairCollection = ApiUtils.getParametersByAPI(object.getClass().getDeclaredFields(), object);

        } else {
            // Altrimenti vengono validati e calcolati anche quelli della classe base
            macPairCollection = ApiUtils.getParametersByAPI(GenericUtils.joinArrayGeneric(new Field[][]{object.getClass().getSuperclass().getDeclaredFields(), object.getClass().getDeclaredFields()}), object);
        }

        Log.d(TAG, "Inizio del calcolo MAC");
        pvNames = new String[macPairCollection.length];
        pvValues = new String[macPairCollection.length];

        // Copies the pairs into parallel arrays in the order getParametersByAPI returned them,
        // which is the order they enter the message.
        for (int i = 0; i < macPairCollection.length; i++) {
            pvNames[i] = macPairCollection[i].getKey();
            pvValues[i] = macPairCollection[i].getValue();
        }
        if (pvNames == null || pvValues == null) {
            throw new MacException("getParametricMAC: i pvNames e i pvValues devono essere diversi da null!");
        } else if (pvNames.length != pvValues.length) {
            throw new MacException("getParametricMAC: i pvNames e i pvValues devono avere la stessa lunghezza! " + pvNames.length + "!=" + pvValues.length);
        }

        String messageToMAC = createMessage(pvNames, pvValues, secretKey);

        MessageDigest msd;
        byte[] mac;
        String encodedString;

        try {
            Log.d(TAG, "getParametricMAC: uso algoritmo per il MAC: " + XPay.macConfig.getAlgorithm());
            msd = MessageDigest.getInstance(XPay.macConfig.getAlgorithm());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Algoritmo per il MAC (" + XPay.macConfig.getAlgorithm() + ") non trovato");
        }

        // Calcola il MAC grezzo sulla stringa passata come parametro
        mac = MACpuro(msd, messageToMAC, "ISO-8859-15");

        // Codifico il MAC se Base64Encode == true
        if (XPay.macConfig.isbase64Encode()) {
            // Base64 here encodes the hex text from MACpuro, not the raw digest; Android's DEFAULT
            // flag also wraps lines and ends the output with a newline.
            encodedString = Base64.encodeToString(mac, Base64.DEFAULT);
        } else {
            // The hex text is ASCII, so decoding it with the platform charset gives back the same
            // hex digits.
            encodedString = new String(mac);
        }

        // Codifico il MAC se UrlEncode == true
        if (XPay.macConfig.isUrlEncode()) {
            // The one-argument URLEncoder.encode uses the platform default charset; with Base64
            // on, characters such as +, / and = and the trailing newline become percent escapes.
            encodedString = URLEncoder.encode(encodedString);
        }

        // Effettuo l'uppercase del MAC se UppercaseMAC == true
        if (XPay.macConfig.isUppercase()) {
            // Without Base64, this turns the lowercase hex digest into uppercase hex.
            encodedString = encodedString.toUpperCase();
        }

        Log.d(TAG, "Fine del calcolo MAC");

        return encodedString;
    }

    /**
     * A null value adds nothing, but its name and separators still appear. The external separator
     * also follows the last pair, right before the secret key: pairs a=1 and b=2 with separators =
     * and & give a=1&b=2&KEY.
     */
    private String createMessage(String[] pvNames, String[] pvValues, String secretKey) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < pvValues.length; i++) {
            if (!XPay.macConfig.isOnlyValues) {
                sb.append(pvNames[i]);
                sb.append(XPay.macConfig.getInternalSeparator());
            }
            if (pvValues[i] != null) {
                sb.append(pvValues[i]);
            }

            sb.append(XPay.macConfig.getExternalSeparator());
        }
        sb.append(secretKey);

        return sb.toString();
    }


    // Calcola il digest del messaggio e lo restituisce come stringa esadecimale (due cifre per byte)
    private byte[] MACpuro(MessageDigest mds, String sMessage, String encoding) throws UnsupportedEncodingException {
        // ISO-8859-15 fixes which bytes non-ASCII characters hash to; an unsupported encoding name
        // would throw UnsupportedEncodingException to the caller.
        byte[] bMessage = sMessage.getBytes(encoding);
        byte[] bPrint = mds.digest(bMessage);
        int m;
        String carat;
        String h = "";
        int n = bPrint.length;
        for (int i = 0; i < n; i++) {
            // Integer.toHexString sign-extends negative bytes to 8 digits, so only the last two
            // are kept: byte -1 gives ffffffff, kept as ff, and byte 10 gives a, padded to 0a. The
            // 20 bytes of SHA1 thus become 40 characters.
            m = Integer.toHexString(bPrint[i]).length();
            if (m > 2) {
                carat = Integer.toHexString(bPrint[i]).substring(m - 2);
            } else {
                if (m == 2) {
                    carat = Integer.toHexString(bPrint[i]);
                } else {
                    carat = "0" + Integer.toHexString(bPrint[i]);
                }
            }
            h += carat;
        }

        // Returns the hex text's bytes, one byte per ASCII digit.
        return h.getBytes();
    }
}
