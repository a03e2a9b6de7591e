/*
 * Two values, DEFAULT and CREA_NONCE_SERIALIZER, used to select a serializer choice.
 */
package it.syletix.XPaySDK.Utils.Serializers;

public enum SerializerEnum {

    DEFAULT,
    CREA_NONCE_SERIALIZER
}
