package com.jalvolin.car_rental.modal;

import java.io.Serializable;

/**
 * One rental extra. Serializable because a list of them travels in an Intent, and stored as JSON
 * by Gson under the "selectedExtras" preference. Selection is "1" when chosen, "0" otherwise.
 */
public class ExtraModal implements Serializable {
    private String id;
    private String image;
    private String name;
    private String description;
    private double price;
    private String number;
    private String selection;

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String getSelection() {
        return selection;
    }
}
