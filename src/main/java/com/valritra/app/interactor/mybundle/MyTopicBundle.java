/*
 * Lombok data holder for topic fields, extended by MyVoteTopicBundle; the generated all-args
 * constructor takes the fields in declaration order, subject through invisible.
 */
package com.valritra.app.interactor.mybundle;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyTopicBundle {
    private String subject;
    private String desc;
    private String type;
    private String read_permission;
    /**
     * Holds boxed Longs and stays null when built with the no-args constructor.
     */
    private List<Long> friends;
    private boolean anonymous;
    private boolean invisible;
}
