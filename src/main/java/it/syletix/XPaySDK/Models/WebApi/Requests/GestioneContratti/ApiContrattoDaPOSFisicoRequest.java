/*
 * Wraps a ContractPOS under the JSON key contratto next to the alias from ApiBaseRequest. The
 * field is marked @MacGroup instead of @MacParameter, and the nested object carries its own
 * @MacParameter priorities from 2 to 8.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacGroup;

public class ApiContrattoDaPOSFisicoRequest extends ApiBaseRequest {

    @SerializedName("contratto")
    @MacGroup
    private ContractPOS contractPOS;

    public ApiContrattoDaPOSFisicoRequest(String alias, ContractPOS contractPOS) {
        super(alias);
        this.contractPOS = contractPOS;
    }

    public ContractPOS getContractPOS() {
        return contractPOS;
    }
}
