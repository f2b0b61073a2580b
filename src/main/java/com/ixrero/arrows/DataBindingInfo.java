/*
 * Empty class with only a no-argument constructor and no state.
 */
package com.ixrero.arrows;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
