/*
 * Abstract slf4j Logger whose serialized form is its name; readResolve replaces each deserialized
 * copy with LoggerFactory's logger for that name.
 */
package io.nn.neun;

import java.io.ObjectStreamException;
import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SerializableNamed implements Logger, Serializable {
  private static final long serialVersionUID = 7535258609338176893L;

  protected String name;

  @Override
  public String getName() {
    return name;
  }

  public Object readResolve() throws ObjectStreamException {
    return LoggerFactory.getLogger(getName());
  }
}
