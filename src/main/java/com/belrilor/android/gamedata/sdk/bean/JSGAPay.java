/*
 * A serializable value object for one payment: the constructor fills all eight fields, each field
 * has its own getter and setter, and toString prints every field on one line.
 */
package com.belrilor.android.gamedata.sdk.bean;

import java.io.Serializable;

public class JSGAPay implements Serializable {

    /**
     * Along with the other String fields, this is stored exactly as passed; neither the
     * constructor nor the setters reject null or empty values.
     */
    private String gameOrderId;
    private String productDescription;
    /**
     * Kept as a double with no rounding or currency scaling, so a price like 0.1 holds the nearest
     * binary value rather than exact cents.
     */
    private double amount;
    private String currencyType;
    /**
     * Stored independently of amount; nothing in this class derives one from the other or checks
     * that they agree.
     */
    private double virturalAmount;
    private String payType;
    private String virturalType;
    private String productName;

    /**
     * Parameters follow the field declaration order, and each is assigned directly with no
     * validation.
     */
    public JSGAPay(String gameOrderId, String productDescription, double amount, String currencyType, double virturalAmount, String payType, String virturalType, String productName) {
        this.gameOrderId = gameOrderId;
        this.productDescription = productDescription;
        this.amount = amount;
        this.currencyType = currencyType;
        this.virturalAmount = virturalAmount;
        this.payType = payType;
        this.virturalType = virturalType;
        this.productName = productName;

    }


    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }


    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }


    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }


    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }


    public double getVirturalAmount() {
        return virturalAmount;
    }

    public void setVirturalAmount(double virturalAmount) {
        this.virturalAmount = virturalAmount;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getVirturalType() {
        return virturalType;
    }

    public void setVirturalType(String virturalType) {
        this.virturalType = virturalType;
    }


    /**
     * String fields are wrapped in single quotes and numbers are not, so a null name prints as
     * name='null' and an amount of 6 prints as amount=6.0.
     */
    @Override
    public String toString() {
        return "JSGAPay{" +
                "gameOrderId='" + gameOrderId + '\'' +
                ", productDescription='" + productDescription + '\'' +
                ", amount=" + amount +
                ", currencyType='" + currencyType + '\'' +
                ", virturalAmount=" + virturalAmount +
                ", payType='" + payType + '\'' +
                ", virturalType='" + virturalType + '\'' +
                ", productName='" + productName + '\'' +
                '}';
    }
}
