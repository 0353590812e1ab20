/*
 * Adds train ticket fields to IdentifyResult: departure and arrival stations, departure time and
 * ticket price, each with a getter and a setter.
 */
package com.peltavan.imagepool.bean;

/***
 * 火车票识别
 */
public class TrainIdentifyResult extends IdentifyResult {
    private String fromStation;
    private String toStation;
    private String departureTime;
    /**
     * The price and time are stored as plain strings, so no numeric or date checking happens here.
     */
    private String ticketPrice;

    public String getFromStation() {
        return fromStation;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public String getToStation() {
        return toStation;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }
}
