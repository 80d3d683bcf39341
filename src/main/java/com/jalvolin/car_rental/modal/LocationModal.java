/*
 * Holds one pickup location as five strings plus two JSONArray fields that are set and read whole.
 * The arrays are kept by reference, so a change made through a getter's result is seen by every
 * holder of that array. cityId, cityCode and address have setters but no getters.
 */
package com.jalvolin.car_rental.modal;

import org.json.JSONArray;

/**
 * One pickup location with its return places ("Devolucion") and vehicle categories
 * ("Categorias") kept as the JSON arrays the location list gives.
 */
public class LocationModal {
    private String id;
    private String cityId;
    private String cityCode;
    private String name;
    private String address;
    /**
     * Both arrays are null until set, so readers of getReturnLocation or getVehicleList must allow
     * for null.
     */
    private JSONArray returnLocation;
    private JSONArray vehicleList;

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

    public void setReturnLocation(JSONArray returnLocation) {
        this.returnLocation = returnLocation;
    }

    public JSONArray getReturnLocation() {
        return returnLocation;
    }

    public void setVehicleList(JSONArray vehicleList) {
        this.vehicleList = vehicleList;
    }

    public JSONArray getVehicleList() {
        return vehicleList;
    }
}
