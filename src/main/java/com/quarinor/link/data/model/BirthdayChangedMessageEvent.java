/*
 * Immutable event that carries a birthday string, fixed once in the constructor.
 */
package com.quarinor.link.data.model;

public class BirthdayChangedMessageEvent {

    public final String birthday;

    public BirthdayChangedMessageEvent(final String birthday) {
        super();
        this.birthday = birthday;
    }

}
