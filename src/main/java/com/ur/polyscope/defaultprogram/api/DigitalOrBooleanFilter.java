/*
 * A predicate that accepts only Pin objects whose value type is DIGITAL or BOOLEAN. Any other
 * object is rejected, and so is null, because instanceof is false for null.
 */
package com.ur.polyscope.defaultprogram.api;

import com.ur.polyscope.viewfacade.pin.IOServiceType;
import com.ur.polyscope.viewfacade.pin.Pin;
import com.ur.util.Predicate;

import java.util.EnumSet;

class DigitalOrBooleanFilter implements Predicate
{
  private static final EnumSet<IOServiceType> ALLOWED = EnumSet.of(IOServiceType.DIGITAL, IOServiceType.BOOLEAN);

  @Override
  public boolean test(Object o)
  {
    if (o instanceof Pin)
    {
      Pin pin = (Pin) o;
      return ALLOWED.contains(pin.getValueType());
    }

    return false;
  }
}
