/*
 * Plain message record with a title, notes and two int ids.
 */
package com.obvovan.product.bsc.model;

public class Message {
    private String title;
    private String notes;
    private int mdlId;
    private int id;

    /**
     * Leaves all fields at their defaults: null strings and 0 ids.
     */
    public Message() {

    }

    /**
     * Sets only the title and notes; id and mdlId stay 0 until their setters run.
     */
    public Message(String title, String notes) {
        this.title = title;
        this.notes = notes;
    }

    public int getId() {
        return id;
    }

    public int getMdlId() {
        return mdlId;
    }

    public String getNotes() {
        return notes;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMdlId(int mdlId) {
        this.mdlId = mdlId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
