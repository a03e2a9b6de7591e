package it.syletix.XPaySDK.Utils;

import it.syletix.XPaySDK.WebApi.Annotations.MacGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GenericUtils {

    //AGGIUNGE LO ZERO INIZIALE A MESI E GIORNI DI UNA SOLA CIFRA ("5" -> "05")
    public static String addZeroToDate(String date) {
        return date.length() == 1 ? "0" + date : date;
    }

    //UNISCE PIU' ARRAY DI CAMPI IN UN UNICO ARRAY
    public static Field[] joinArrayGeneric(Field[][] arrays) {
        List<Field> fields = new ArrayList<>();
        for (Field[] array : arrays) {
            fields.addAll(Arrays.asList(array));
        }
        return fields.toArray(new Field[0]);
    }

    //TRUE PER UN CAMPO CHE RACCOGLIE UN GRUPPO DI PARAMETRI MAC (ANNOTATO CON MacGroup)
    public static boolean isMacGroup(Field field) {
        return field.getAnnotation(MacGroup.class) != null;
    }
}
