/*
 * Carries one vehicle's data between screens as a single Serializable Intent extra. Every field
 * has a setter and all but id and categoryId have getters. Values are returned exactly as set,
 * with no parsing or checks. No serialVersionUID is declared, so the JVM derives one from the
 * class shape and adding or removing fields changes it.
 */
package com.jalvolin.car_rental.modal;

import java.io.Serializable;

/**
 * Serializable holder for one quoted vehicle, passed between screens as the "vehicleModal" extra.
 * Day, hour and week prices stay strings as the quote gives them; the total, the tax fraction and
 * the one-way fee are doubles, the fee 0.0 when the quote has none.
 */
public class VehicleModalCopy implements Serializable {
    private String id;
    private String acriss;
    private String categoryId;
    private String category;
    private String name;
    private String passengers;
    private String doors;
    private String luggage;
    private String type;
    private String transmission;
    private String image;
    private String availability;
    /**
     * Kept as text. In the rules test, "100" with one day gives a day charge of 100.
     */
    private String dailyPrice;
    /**
     * In the rules test, "10" with two hours shows as "2 hours @ $ 10 USD" and adds 20.
     */
    private String hourPrice;
    private String weekPrice;
    /**
     * taxTotal, taxName and taxPercent are display text. In the tests, taxPercent "16%" and
     * taxName "IVA" make the fee line "16% IVA", while the arithmetic uses percentage.
     */
    private String taxTotal;
    private String taxName;
    private String taxPercent;
    /**
     * Defaults to 0.0 until set.
     */
    private double totalPrice;
    /**
     * A fraction and not a percent. In the rules test, 0.16 on a 320 subtotal gives a tax of
     * 51.20.
     */
    private double percentage;
    /**
     * Printed as a raw double: 50 shows as "$ 50.0 USD" on the drop-off line, while totals show
     * two decimals.
     */
    private double oneWayFee;

    public void setId(String id) {
        this.id = id;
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

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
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

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getAvailability() {
        return availability;
    }

    public void setDailyPrice(String dailyPrice) {
        this.dailyPrice = dailyPrice;
    }

    public String getDailyPrice() {
        return dailyPrice;
    }

    public void setHourPrice(String hourPrice) {
        this.hourPrice = hourPrice;
    }

    public String getHourPrice() {
        return hourPrice;
    }

    public void setWeekPrice(String weekPrice) {
        this.weekPrice = weekPrice;
    }

    public String getWeekPrice() {
        return weekPrice;
    }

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

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setOneWayFee(double oneWayFee) {
        this.oneWayFee = oneWayFee;
    }

    public double getOneWayFee() {
        return oneWayFee;
    }
}
