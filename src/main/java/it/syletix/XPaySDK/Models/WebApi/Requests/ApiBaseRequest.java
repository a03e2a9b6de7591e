package it.syletix.XPaySDK.Models.WebApi.Requests;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Utils.Serializers.SerializerEnum;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

import java.util.HashMap;

public abstract class ApiBaseRequest {

    @MacParameter(priority = 1)
    @SerializedName("apiKey")
    private String alias;

    @MacParameter(priority = 100000)
    @SerializedName("timeStamp")
    private String timeStamp;

    @SerializedName("clientType")
    private String clientType = "73c666ab-4146-3bdb-bad6-4f555fafd5fc";

    @SerializedName("mac")
    private String mac;

    @SerializedName("parametriAggiuntivi")
    private HashMap<String, String> extraKeys;

    protected ApiBaseRequest(String alias) {
        this.timeStamp = String.valueOf(System.currentTimeMillis());
        this.alias = alias;
        this.extraKeys = new HashMap<>();
    }

    public String getMac() {
        return mac;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getAlias() {
        return alias;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public HashMap<String, String> getExtraKeys() {
        return extraKeys;
    }

    public void addExtraKey(String key, String value) {
        extraKeys.put(key, value);
    }

    // Utilizza il Gson di default per serializzare / deserializzare l'oggetto. Se
    // si vuole effettuare uno switch - case dinamico in base al tipo di oggetto
    // WebApi fare l'override di tale metodo in ogni sottoclasse di ApiBaseRequest
    public SerializerEnum getCustomSerializer() {
        return SerializerEnum.DEFAULT;
    }
}
