/*
 * Holds one return place. Setters fill all five string fields, while getters exist only for id,
 * name and address, so cityId and cityCode are write-only here.
 */
package com.jalvolin.car_rental.modal;

/**
 * One return place of a pickup location, as listed under its "Devolucion" key.
 */
public class DropLocationModal {
    /**
     * Every field stays null until its setter runs; no setter checks its argument.
     */
    private String id;
    private String cityId;
    private String cityCode;
    private String name;
    private String address;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
