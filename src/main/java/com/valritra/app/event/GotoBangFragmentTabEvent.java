/*
 * Carries two int positions, one for a topic tab and one for a sub tab.
 */
package com.valritra.app.event;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class GotoBangFragmentTabEvent {
  private int topicTabPosition;
  private int subTabPosition;
}
