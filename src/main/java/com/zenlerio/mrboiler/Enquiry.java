package com.zenlerio.mrboiler;

/**
 * One ticket (an enquiry or a spares, service or upgrade request) as the web API lists it.
 */
public class Enquiry {
    private String name;
    private String requestedOn;
    private String status;
    private int ticketId;
    private int number;

    public Enquiry(String name, String requestedOn, String status, int ticketId, int number) {
        this.name = name;
        this.requestedOn = requestedOn;
        this.status = status;
        this.ticketId = ticketId;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getRequestedOn() {
        return requestedOn;
    }

    public String getStatus() {
        return status;
    }

    public int getTicketId() {
        return ticketId;
    }

    public int getNumber() {
        return number;
    }
}
