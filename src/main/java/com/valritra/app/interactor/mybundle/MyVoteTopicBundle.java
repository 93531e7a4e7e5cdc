/*
 * Adds a list of MyVoteOption entries to MyTopicBundle; callSuper makes equals and hashCode also
 * compare the inherited topic fields.
 */
package com.valritra.app.interactor.mybundle;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class MyVoteTopicBundle extends MyTopicBundle {
    private List<MyVoteOption> vote_options;

    /**
     * Sets only the options, so inherited strings stay null and flags false.
     */
    public MyVoteTopicBundle(List<MyVoteOption> vote_options) {
        this.vote_options = vote_options;
    }

    /**
     * Passes everything to the parent's all-args constructor, where permission fills
     * read_permission; vote_options stays null.
     */
    public MyVoteTopicBundle(String subject, String desc, String type, String permission,
                             List<Long> friends, boolean anonymous, boolean invisible) {
        super(subject, desc, type, permission, friends, anonymous, invisible);
    }
}
