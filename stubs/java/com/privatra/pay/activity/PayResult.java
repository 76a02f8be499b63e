package com.privatra.pay.activity;

/**
 * Stand-in for the wft SDK's reader of a wallet result, which can't be had here. The raw result
 * reads resultStatus={...};result={...};memo={...}.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("result=")) {
                result = valueOf(part);
            }
        }
    }

    private static String valueOf(String part) {
        return part.substring(part.indexOf("={") + 2, part.lastIndexOf('}'));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
