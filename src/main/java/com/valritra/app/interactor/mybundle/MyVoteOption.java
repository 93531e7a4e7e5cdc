/*
 * Lombok data holder pairing an int index with option text; MyVoteTopicBundle keeps a list of
 * these.
 */
package com.valritra.app.interactor.mybundle;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyVoteOption {
    private int index;
    private String text;
}
