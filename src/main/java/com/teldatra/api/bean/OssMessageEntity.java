/*
 * Read-only upload signature fields: access key id, signature, callback, object key and policy.
 * OSSAccessKeyId starts with capitals, so under the default field-name mapping the JSON key must
 * use that exact spelling.
 */
package com.teldatra.api.bean;

/**
 * 上传签名
 */
public class OssMessageEntity {
    private String OSSAccessKeyId;
    private String signature;
    private String callback;
    private String key;
    private String policy;

    public String getOSSAccessKeyId() {
        return OSSAccessKeyId;
    }

    public String getSignature() {
        return signature;
    }

    public String getCallback() {
        return callback;
    }

    public String getKey() {
        return key;
    }

    public String getPolicy() {
        return policy;
    }
}
