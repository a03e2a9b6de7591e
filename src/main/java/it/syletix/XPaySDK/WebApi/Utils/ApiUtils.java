/*
 * Reads annotations by reflection to find an API method's URI and to build the ordered list of
 * name/value pairs that feed the MAC. getParametersByAPI first calls explodeCustomObjects, which
 * reads each field's value through its getter and flattens MAC-group fields one level. It then
 * keeps the fields that carry both @SerializedName and @MacParameter and orders them by priority.
 * isGetterOf supplies the getter-name rule used in that matching.
 */
package it.syletix.XPaySDK.WebApi.Utils;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Config.MacPair;
import it.syletix.XPaySDK.Utils.GenericUtils;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;
import it.syletix.XPaySDK.WebApi.Annotations.URI;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class ApiUtils {

    private static final String TAG = "ApiUtils";

    public static <T> String getURIByAPI(Class<T> aClass, String method, Class[] parameters) {
        Method apiMethod;
        String uri = null;

        try {
            apiMethod = aClass.getMethod(method, parameters);
            URI uriAnnotation = apiMethod.getAnnotation(URI.class);
            uri = uriAnnotation.uriName();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return uri;
    }

    public static <T> MacPair[] getParametersByAPI(Field[] declaredFields, T masterObj) {
        Log.d(TAG, "Inizio estrazione parametri MAC da oggetto richiesta");

        Map<Field, Object> explodedParametersMap = explodeCustomObjects(declaredFields, masterObj);
        Map<Integer, MacPair> parametersMap = new HashMap<Integer, MacPair>();

        // HashMap iteration order is arbitrary, so the only ordering comes from the priority key
        // used below.
        for (Map.Entry<Field, Object> parameter : explodedParametersMap.entrySet()) {
            MacParameter macFieldAnnotation = parameter.getKey().getAnnotation(MacParameter.class);
            SerializedName nameFieldAnnotation = parameter.getKey().getAnnotation(SerializedName.class);

            if (nameFieldAnnotation != null) {
                String nameValue = nameFieldAnnotation.value();

                if (macFieldAnnotation != null) {
                    MacPair macPair;

                    // With skipIfNull, a null value becomes an empty-key pair that the check below
                    // drops. Without it, a null value is stored as the text "null" by
                    // String.valueOf.
                    if (macFieldAnnotation.skipIfNull()) {
                        if (parameter.getValue() != null) {
                            macPair = new MacPair(nameValue, String.valueOf(parameter.getValue()));
                        } else {
                            macPair = new MacPair("", "");
                        }
                    } else {
                        macPair = new MacPair(nameValue, String.valueOf(parameter.getValue()));
                    }

                    // This check also drops a field whose @SerializedName value is empty. Because
                    // priority is the map key, two fields with the same priority keep only one
                    // pair, and which one survives depends on HashMap order.
                    if (!macPair.getKey().equals("")) {
                        parametersMap.put(macFieldAnnotation.priority(), macPair);
                    }
                }
            }
        }

        // TreeMap sorts by priority, lowest first. For example, priority 3 holding (b, "100") and
        // priority 1 holding (a, "X") give [a=X, b=100].
        Map<Integer, MacPair> map = new TreeMap<Integer, MacPair>(parametersMap);

        Log.d(TAG, "Fine estrazione parametri MAC da oggetto richiesta");

        return map.values().toArray(new MacPair[map.size()]);
    }

    /**
     * Maps each field to its getter's value. Fields for which GenericUtils.isMacGroup holds are
     * flattened one level, so the nested object's own fields and annotations are used.
     */
    private static <T> Map<Field, Object> explodeCustomObjects(Field[] declaredFields, T masterObj) {
        Map<Field, Object> mapExplodedParameters = new HashMap<Field, Object>();

        Method[] methods = masterObj.getClass().getMethods();

        for (Field field : declaredFields) {
            if (GenericUtils.isMacGroup(field)) {   // 'Item'
                for (Method method : methods) {  //-> 'getItem'
                    // A method matches if it starts with "get" and its name ends with the field
                    // name, ignoring case; for example, "getItem" matches the field "item".
                    if (method.getName().startsWith("get")
                            && (method.getName().toUpperCase().endsWith(field.getName().toUpperCase()))) {
                        try {
                            Object customObject = method.invoke(masterObj);

                            // Nested fields and getters come from the field's declared type and
                            // only its declared methods, so inherited getters of the nested type
                            // are not read.
                            Field[] objFields = field.getType().getDeclaredFields();
                            Method[] objMethods = field.getType().getDeclaredMethods();

                            for (Field objField : objFields) {
                                for (Method objMethod : objMethods) {
                                    if (isGetterOf(objMethod, objField)) {
                                        try {
                                            // A null nested object gives its fields null values.
                                            Object obj = customObject == null ? null : objMethod.invoke(customObject);
                                            // The key is the nested Field, so the nested object's
                                            // own @SerializedName and @MacParameter decide the MAC
                                            // pair, not the group field's annotations.
                                            mapExplodedParameters.put(objField, obj);
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        } catch (InvocationTargetException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else {    //fields base ('numerofactura')
                for (Method method : methods) {   //-> 'getNumerofactura'
                    // The methods come from getMethods(), so public inherited getters count. A
                    // failing invocation only prints a stack trace, and the field is left out of
                    // the map.
                    if (isGetterOf(method, field)) {
                        try {
                            Object obj = method.invoke(masterObj);

                            mapExplodedParameters.put(field, obj);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return mapExplodedParameters;
    }

    private static boolean isGetterOf(Method method, Field field) {
        // Case-sensitive match of "get" plus the field name with its first letter upper-cased,
        // e.g. numerofactura → getNumerofactura.
        return (method.getName().equals("get" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1)));
    }

}
