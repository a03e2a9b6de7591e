package it.syletix.XPaySDK.WebApi.Annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//ANNOTAZIONE PER IDENTIFICARE I PARAMETRI DA INCLUDERE NEL CALCOLO DEL MAC
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MacParameter {

    /**
     * Retained at runtime, so reflection reads this value to place the field in the MAC.
     */
    int priority();

    boolean skipIfNull() default true;
}
