/*
 * Data holder pairing a timestamp with a list of fragments; Lombok generates its accessors,
 * equals, hashCode, toString and both constructors.
 */
package com.valritra.app.common;

import android.support.v4.app.Fragment;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class FragmentListInfoEvent {

    private long timestamp;
    private List<Fragment> fragmentList;

}
