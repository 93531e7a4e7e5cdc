/*
 * Holds a long propid and a name string, both set by the two-argument constructor.
 */
package com.valritra.app.event;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SendBangProposalEvent {
    private long propid;
    private String name;
}
