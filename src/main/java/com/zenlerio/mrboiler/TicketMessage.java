/*
 * Holds one message of a ticket as the web API lists it: author name, date text, body, type and
 * id. The fields are private and have no setters, so each keeps the value the constructor gave it.
 */
package com.zenlerio.mrboiler;

/**
 * One message of a ticket as the web API lists it.
 */
public class TicketMessage {
    private String name;
    private String dated;
    private String body;
    private String type;
    private int id;

    public TicketMessage(String name, String dated, String body, String type, int id) {
        this.name = name;
        this.dated = dated;
        this.body = body;
        this.type = type;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getDated() {
        return dated;
    }

    public String getBody() {
        return body;
    }
}
