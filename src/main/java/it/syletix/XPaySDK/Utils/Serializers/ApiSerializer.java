/*
 * Custom Gson serializer for any ApiBaseRequest subtype. It first builds the normal JSON tree of
 * the request. It then copies each entry of the request's extra-key map onto that tree as a
 * top-level string property.
 */
package it.syletix.XPaySDK.Utils.Serializers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;

import java.lang.reflect.Type;
import java.util.Map;

public class ApiSerializer<REQUEST extends ApiBaseRequest> implements JsonSerializer<REQUEST> {

    @Override
    public JsonElement serialize(REQUEST src, Type typeOfSrc, JsonSerializationContext context) {

        //GENERALIZZATO PER RITORNARE UN JSON PIU' SEMPLICE DEL RELATIVO OGGETTO CHE PREVEDE L'UTILIZZO DEL CAMPO DI TIPO MAP !!
        Gson gson = new Gson();
        // A fresh default Gson is used here because context.serialize(src) would call this same
        // serializer again and recurse without end. As the default, it also leaves out null
        // fields.
        JsonElement jsonElement = gson.toJsonTree(src);
        JsonObject requestObject = jsonElement.getAsJsonObject();

        Map<String, String> extraKeys = src.getExtraKeys();
        // getExtraKeys must not return null. An empty map leaves the tree unchanged, and a key
        // that matches an existing field replaces that field's value, for example {"amount":"5"}
        // overrides amount.
        for(Map.Entry<String, String> mapEntry : extraKeys.entrySet()) requestObject.addProperty(mapEntry.getKey(), mapEntry.getValue());

        return requestObject;
    }
}
