package com.privatra.pay.bean;

/**
 * Stand-in for the wft SDK's pay request, which can't be had here: what PayDialogBuilder sets
 * before PayPlugin.unifiedH5Pay.
 */
public class RequestMsg {
    private String tokenId;
    private String tradeType;
    private String schemeUri;
    private String appId;
    private String miniProgramId;
    private int miniProgramType;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setSchemeUri(String schemeUri) {
        this.schemeUri = schemeUri;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }
}
