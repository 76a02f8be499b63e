/*
 * Mutable order holder with order number, amount, product name and extra info, all kept as
 * strings.
 */
package com.zalrinex.sdk.framework.pay;

/**
 * H5收银台的订单信息, 作为参数拼在支付页地址后.
 */
public class PayInfoBean {
    /**
     * Fields start as empty strings, so getters return "" rather than null until a setter stores
     * something else.
     */
    private String orderNo = "";
    private String amount = "";
    private String productName = "";
    private String extInfo = "";

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
