/*
 * Holds an imUserName and a nickName string, both set through the two-argument constructor.
 */
package com.valritra.app.event;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class NicknameUpdatedEvent {
    private String imUserName;
    private String nickName;
}
