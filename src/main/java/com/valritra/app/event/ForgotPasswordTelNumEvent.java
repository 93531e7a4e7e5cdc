/*
 * Holds a tel string and a vrfcode string through Lombok-generated accessors.
 */
package com.valritra.app.event;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ForgotPasswordTelNumEvent {
  private String tel;
  private String vrfcode;
}
