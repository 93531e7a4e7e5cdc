/*
 * Event carrying one bangId; Lombok supplies accessors, equality and both constructors.
 */
package com.valritra.app.entry;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetRegBangEvent {
    private long bangId;
}
