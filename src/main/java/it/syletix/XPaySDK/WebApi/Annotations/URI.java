/*
 * Annotation kept at runtime with one required uriName value, which can be read through
 * reflection.
 */
package it.syletix.XPaySDK.WebApi.Annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface URI {

    String uriName();

}
