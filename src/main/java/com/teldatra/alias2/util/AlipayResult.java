/*
 * Reads both values from the raw result map once, in the constructor. A missing key makes its
 * getter return null, and any status other than "9000" means not paid.
 */
package com.teldatra.alias2.util;

import java.util.Map;

/**
 * The map Alipay's payV2 returns: resultStatus ("9000" = paid) and result.
 */
public class AlipayResult {
    private String resultStatus;
    private String result;

    public AlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
