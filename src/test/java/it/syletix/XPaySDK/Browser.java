/*
 * Acts as the browser in the page-flow tests. fetch sends a form (or a plain GET when form is
 * null) over HTTPS and returns the page as UTF-8 text. link then pulls out the href of the anchor
 * with a given id, so a test can follow it.
 */
package it.syletix.XPaySDK;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

/**
 * The browser's part in the page flows: fetch what the WebView was given from the gateway
 * stand-in, and read the links of its pages.
 */
final class Browser {

    static String fetch(String url, byte[] form) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form);
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            in.transferTo(page);
            return page.toString("UTF-8");
        }
    }

    static String link(String page, String id) {
        // Matches only anchors written as <a id="..." href="..."> with id before href, and takes
        // the first match.
        Matcher matcher = Pattern.compile("<a id=\"" + id + "\" href=\"([^\"]*)\"").matcher(page);
        if (!matcher.find()) throw new AssertionError("no link " + id + " in " + page);
        return matcher.group(1);
    }
}
