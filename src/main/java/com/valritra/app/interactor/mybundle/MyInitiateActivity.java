/*
 * Holds an activity's city, address, coordinates, start, end and deadline times, limit, and the
 * needname, needtel, needposition and needcompany flags.
 */
package com.valritra.app.interactor.mybundle;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyInitiateActivity {

    private int city;

    private String address;

    private double longitude;

    private double latitude;

    /**
     * These Date fields are mutable objects, and Lombok getters return them as stored.
     */
    private Date start;

    private Date end;

    private Date deadline;

    private int limit;

    private boolean needname;

    private boolean needtel;

    private boolean needposition;

    private boolean needcompany;

}
