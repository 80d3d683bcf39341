/*
 * Holds one vehicle offer as a plain bean. Each field has a setter and getter that store and
 * return the value unchanged. Prices, taxes and counts are kept as strings and extras as a
 * JSONArray. Every field is transient, so Java's default serialization skips them all.
 */
package com.jalvolin.car_rental.modal;

import org.json.JSONArray;

public class VehicleModal {
    /**
     * All fields are null until set. Nothing here parses or checks them, so callers must convert
     * strings such as totalPrice or passengers before doing any arithmetic or comparison.
     */
    private transient String id;
    private transient String categoryId;
    private transient String acriss;
    private transient String category;
    private transient String name;
    private transient String passengers;
    private transient String doors;
    private transient String luggage;
    private transient String type;
    private transient String transmission;
    private transient String image;
    private transient String totalPrice;
    private transient String dailyPrice;
    /**
     * The setter keeps the passed JSONArray reference itself, so later changes made to that array
     * are seen through getExtra.
     */
    private transient JSONArray extra;
    private transient String taxTotal;
    private transient String taxName;
    private transient String taxPercent;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setAcriss(String acriss) {
        this.acriss = acriss;
    }

    public String getAcriss() {
        return acriss;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    /**
     * setCityName and getCityName read and write the name field; no other accessor touches it.
     */
    public void setCityName(String name) {
        this.name = name;
    }

    public String getCityName() {
        return name;
    }

    public void setPassengers(String passengers) {
        this.passengers = passengers;
    }

    public String getPassengers() {
        return passengers;
    }

    public void setDoors(String doors) {
        this.doors = doors;
    }
    public String getDoors() {
        return doors;
    }
    public void setLuggage(String luggage) {
        this.luggage = luggage;
    }
    public String getLuggage() {
        return luggage;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }
    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }
    public String getTransmission() {
        return transmission;
    }

    public void setImage(String image) {
        this.image = image;
    }
    public String getImage() {
        return image;
    }

    /**
     * Prices stay as text, so any decimals or separators are kept exactly as they were set.
     */
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setDailyPrice(String dailyPrice) {
        this.dailyPrice = dailyPrice;
    }

    public String getDailyPrice() {
        return dailyPrice;
    }

    public void setExtra(JSONArray extra) {
        this.extra = extra;
    }

    public JSONArray getExtra() {
        return extra;
    }

    /**
     * The three tax fields are independent; nothing here checks that taxTotal agrees with
     * taxPercent or with the prices.
     */
    public void setTaxTotal(String taxTotal) {
        this.taxTotal = taxTotal;
    }

    public String getTaxTotal() {
        return taxTotal;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxPercent(String taxPercent) {
        this.taxPercent = taxPercent;
    }

    public String getTaxPercent() {
        return taxPercent;
    }
}
