package it.syletix.XPaySDK.WebApi.Annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//ANNOTAZIONE DA USARE SULLA CLASSE PER CERCARE SOLO I CAMPI MACPARAMETER AL SUO INTERNO, SENZA QUELLI DELLA SUPERCLASSE
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MacParameterBaseExclusion {

}
