/*
 * Adds a help profile to the topic bundle's fields; the equals and hashCode methods also compare
 * the inherited topic fields.
 */
package com.valritra.app.interactor.mybundle;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Java bundle for creating a new help topic.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class MyHelpTopicBundle extends MyTopicBundle {

    private MyHelpProfile help_profile;

    /**
     * Fills only the inherited topic fields and leaves help_profile null until it is set; Lombok's
     * all-args constructor takes help_profile alone.
     */
    public MyHelpTopicBundle(String subject, String desc, String type, String permission, List<Long> friends,
            boolean anonymous, boolean invisible) {
        super(subject, desc, type, permission, friends, anonymous, invisible);
    }

}
